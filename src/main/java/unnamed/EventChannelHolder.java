/*
 * Creates an event flow that drops its oldest entries on overflow and exposes it through a
 * read-only wrapper.
 */
package unnamed;

public final class EventChannelHolder
{
    public final EventFlow events;
    public final ReadOnlyEventFlow eventsBuffer;

    public EventChannelHolder()
    {
        events = EventFlows.create(10, 10, OverflowPolicy.DROP_OLDEST);
        eventsBuffer = new ReadOnlyEventFlow(events);
    }
}
