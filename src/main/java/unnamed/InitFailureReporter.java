/*
 * Handles an initialization attempt made without an application context. It writes an error log
 * line, then builds a diagnostic event with string tags and a value of 0.0 and passes it to the
 * sender.
 */
package unnamed;

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource;

import java.util.Map;

public final class InitFailureReporter {
   public final InitFlags sender;
   public final EventBuilder builder;
   public final AndroidLifecycleDataSource dataSource;

   public InitFailureReporter(InitFlags sender, EventBuilder builder, AndroidLifecycleDataSource dataSource) {
      this.sender = sender;
      this.builder = builder;
      this.dataSource = dataSource;
   }

   public final void reportInitFailure(boolean newApi) {
      String message = "Unity Ads SDK initialization failed: Application context is not set.";
      SdkLog.error(message);
      // new_api echoes the argument as "true" or "false", app_active is read from dataSource.a()
      // at call time, and is_retry is fixed at "false".
      Map tags = MapBuilder.fromPairs(new NamedIcon[]{new NamedIcon("operation", DiagnosticEventType.INITIALIZATION.toString()), new NamedIcon("reason", "context_null"), new NamedIcon("source", "api"), new NamedIcon("is_retry", "false"), new NamedIcon("new_api", String.valueOf(newApi)), new NamedIcon("app_active", String.valueOf(this.dataSource.a()))});
      DiagnosticEvent event = this.builder.build(DiagnosticEventKind.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME, null, tags, null, Double.valueOf(0.0D), null, null, null, null, null, null);
      this.sender.send(event);
   }
}
