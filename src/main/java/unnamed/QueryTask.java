/*
 * A transaction task that runs a StoreOperation against the owner's LocalEventStore inside
 * runInTransaction. Kind 0 yields a Boolean, and any other kind yields an Iterable.
 */
package unnamed;

public final class QueryTask implements TransactionTask {
   public final int kind;
   public final StoreOwner owner;
   public final EventContext query;

   public QueryTask(StoreOwner owner, EventContext query, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.query = query;
   }

   @Override
   public final Object execute() {
      int kind = this.kind;
      EventContext query = this.query;
      StoreOwner owner = this.owner;
      switch (kind){
         case 0: {
            LocalEventStore store = (LocalEventStore) owner.store;
            // The operation kind follows the task kind: 0 here, and 1 in the default branch.
            Boolean result = (Boolean) store.runInTransaction(new StoreOperation(store, query, 0));
            return result;
         }
         default: {
            LocalEventStore store = (LocalEventStore) owner.store;
            return (Iterable) store.runInTransaction(new StoreOperation(store, query, 1));
         }
      }
   }
}
