/*
 * A coroutine-context element that records one data store update and links to the element of the
 * enclosing update. The context operations delegate to PreferenceReader helpers, and the element
 * is registered under the NESTED_UPDATE key. propagateUpdate walks the chain from innermost to
 * outermost to detect whether the same store is already being updated.
 */
package unnamed;

public final class NestedDataStoreElement implements ExecutionContextElement {
    public final NestedDataStoreElement parent;
    public final DataStoreCore store;

    public NestedDataStoreElement(NestedDataStoreElement nestedDataStoreElement, DataStoreCore store) {
        this.parent = nestedDataStoreElement;
        this.store = store;
    }

    @Override
    public final Object fold(Object obj, TwoArgFunction operation) {
        // Applies the operation once, to the accumulator and this element.
        return operation.invoke(obj, this);
    }

    @Override
    public final ExecutionContextElement get(ExecutionContextKey key) {
        return PreferenceReader.getElement(this, key);
    }

    @Override
    public final ExecutionContextKey getKey() {
        return ContextKeys.NESTED_UPDATE;
    }

    @Override
    public final ExecutionContext minusKey(ExecutionContextKey key) {
        return PreferenceReader.minusKey(this, key);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return PreferenceReader.plus(this, context);
    }

    // walks up the chain of enclosing updates and rejects a nested update on the same store
    public final void propagateUpdate(DataStoreCore store) {
        // Stores are compared by identity, not by equals.
        if (this.store != store) {
            NestedDataStoreElement nestedDataStoreElement = this.parent;
            // When the root of the chain is reached without a match, the method returns silently.
            if (nestedDataStoreElement != null) {
                nestedDataStoreElement.propagateUpdate(store);
                return;
            }
            return;
        }
        // Reached only when this element or an ancestor holds the same store; the error goes to
        // ErrorLogger.error.
        ErrorLogger.error("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }
}
