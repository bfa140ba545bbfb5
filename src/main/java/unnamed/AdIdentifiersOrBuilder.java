/*
 * Marker interface that adds no members to the protobuf MessageOrBuilder type.
 */
package unnamed;

import com.explorestack.protobuf.MessageOrBuilder;

public interface AdIdentifiersOrBuilder extends MessageOrBuilder
{
}
