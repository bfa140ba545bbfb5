/*
 * Runs one of two SQLite jobs on an EventStore, picked by kind, each inside its own transaction.
 * Kind 0 reads every row of log_event_dropped into a report. Any other kind counts old events per
 * transport, records those counts as drops, then deletes the same rows.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class DatabaseTask implements TransactionWork {

   public final EventStore store;
   public final int kind;

   public DatabaseTask(EventStore store, int kind) {
      this.kind = kind;
      this.store = store;
   }

   @Override
   public Object execute() {
      int kind = this.kind;
      EventStore store = this.store;
      switch(kind) {
      case 0: {
         int defaultValue = DroppedEventsReport.defaultValue;
         ReportBuilder builder = new ReportBuilder(4, false);
         builder.source = null;
         builder.entries = new ArrayList();
         builder.metrics = null;
         builder.namespace = "";
         HashMap map = new HashMap();
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         DroppedEventsReport report;
         try {
            report = (DroppedEventsReport)EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new CursorHandler(16, store, map, builder));
            // The transaction is marked successful only after the read returns; if the read
            // throws, endTransaction in the finally block rolls back and the exception propagates.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return report;
      }
      default: {
         // events older than this timestamp are dropped
         long cutoff = store.clock.getTime() - store.config.maxAgeMs;
         SQLiteDatabase database = store.getDatabase();
         database.beginTransaction();
         int deleted;
         try {
            String[] args = {String.valueOf(cutoff)};
            // The count runs before the delete, in the same transaction and with the same args
            // array, so the drops recorded per transport match the rows the delete then removes.
            Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
            try {
               while (cursor.moveToNext()) {
                  int count = cursor.getInt(0);
                  String transportName = cursor.getString(1);
                  store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
               }
            } finally {
               cursor.close();
            }

            deleted = database.delete("events", "timestamp_ms < ?", args);
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

         return deleted;
      }
      }
   }
}
