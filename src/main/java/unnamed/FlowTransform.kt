/*
 * Chooses how a collector receives values from an integer kind, so one class can stand for many
 * flow shapes. Each collect call casts source to the type its kind expects and wraps the
 * downstream collector in a ForwardingCollector or RelayCollector carrying a fixed tag. If source
 * does not match its kind, the cast throws ClassCastException when collecting starts, not at
 * construction.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * Flow whose collection is selected by [kind]: most kinds collect [source] through a
 * forwarding collector, kind 4 emits [source] itself and kind 7 runs it as a flow builder block.
 */
class FlowTransform(@JvmField val source: Any?, @JvmField val kind: Int) : Flow<Any?> {

    /**
     * A bare SourceFlow maps to kind 6, the only branch whose ForwardingCollector gets no tag.
     */
    constructor(source: SourceFlow) : this(source, 6)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as UpstreamFlow).collect(ForwardingCollector(collector, 4))
            1 -> (source as FlowTransform).collect(ForwardingCollector(collector, 5))
            2 -> (source as SourceFlow).collect(ForwardingCollector(collector, 8))
            3 -> (source as OperatorFlow).collect(ForwardingCollector(collector, 12))
            4 -> collector.emit(source)
            5 -> (source as SourceFlow).collect(ForwardingCollector(collector, 17))
            6 -> (source as SourceFlow).collect(ForwardingCollector(collector))
            // The source must be the builder lambda itself, and a new cold flow is built from it
            // on each collect.
            7 -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            8 -> (source as StateFlow<*>).collect(ForwardingCollector(collector, 22))
            9 -> (source as SourceFlow).collect(ForwardingCollector(collector, 26))
            10 -> (source as SourceFlow).collect(ForwardingCollector(collector, 27))
            11 -> (source as FlowTransform).collect(ForwardingCollector(collector, 28))
            12 -> (source as SourceFlow).collect(ForwardingCollector(collector, 29))
            // Kind 13 and every kind not listed, negatives included, relay from a SourceFlow, with
            // only the relay tag differing.
            13 -> (source as SourceFlow).collect(RelayCollector(collector, 0))
            else -> (source as SourceFlow).collect(RelayCollector(collector, 1))
        }
    }
}
