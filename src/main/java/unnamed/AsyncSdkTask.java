/*
 * One suspend-lambda class carries thirteen separate background jobs, picked by kind 0 to 11, with
 * every other value running the image-processing branch. create copies the captured fields into a
 * fresh task of the same kind and, for some kinds, stores the coroutine receiver as well. invoke
 * calls create and then runs invokeSuspend on the new task with Unit. Each branch first passes the
 * incoming result to throwOnFailure and then does its own work. The jobs cover web view
 * JavaScript, crash-report upkeep, cache metadata, exception events, a protobuf map update, bitmap
 * comparison, base64 image decoding, ending an animator and image processing.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import io.bidmachine.CrashTracker;
import io.bidmachine.CrashTrackerKt;
import io.bidmachine.protobuf.SdkCrashSignalConfig;

import java.io.File;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Coroutine body shared by several call sites; {@code kind} selects which one runs.
 */
public final class AsyncSdkTask extends SuspendLambda implements Function2 {
   /**
    * Read by create, invoke and invokeSuspend to choose a branch.
    */
   public final int kind;
   /**
    * Not final, because create stores the receiver here for kinds 2, 4, 5, 6, 8 and 11; kind 4
    * later reads it as the PreferenceStore and kind 8 as the proto message.
    */
   public Object subject;
   public final Object argument;
   /**
    * Not final, because kind 1's create stores the receiver value here.
    */
   public Object extra;

   /**
    * Used by the kinds that capture three values: 0, 3, 7, 9, 10 and the default image-processing
    * kind.
    */
   public AsyncSdkTask(Object subject, Object argument, Object extra, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.subject = subject;
      this.argument = argument;
      this.extra = extra;
   }

   /**
    * Leaves subject null until create fills it with the receiver.
    */
   public AsyncSdkTask(Object argument, Object extra, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.argument = argument;
      this.extra = extra;
   }

   /**
    * Always produces kind 1, with extra left unset until create assigns it.
    */
   public AsyncSdkTask(Awaitable awaitable, String script, Continuation completion) {
      super(2, completion);
      this.kind = 1;
      this.subject = awaitable;
      this.argument = script;
   }

   /**
    * Returns a new task of this kind, built from this task's captured values cast to the types its
    * branch expects. For kinds 1, 2, 4, 5, 6, 8 and 11, value is also stored: into extra for kind
    * 1 and into subject for the others.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      int kind = this.kind;
      Object argument = this.argument;
      switch(kind) {
      case 0:
         return new AsyncSdkTask((Awaitable)this.subject, (String)argument, (BridgeCallback)this.extra, completion, 0);
      case 1: {
         AsyncSdkTask task = new AsyncSdkTask((Awaitable)this.subject, (String)argument, completion);
         task.extra = value;
         return task;
      }
      case 2: {
         AsyncSdkTask task = new AsyncSdkTask((SdkCrashSignalConfig)argument, (Context)this.extra, completion, 2);
         task.subject = value;
         return task;
      }
      case 3:
         return new AsyncSdkTask((UriRequest)this.subject, (Uri)argument, (UriRequestCallback)this.extra, completion, 3);
      case 4: {
         AsyncSdkTask task = new AsyncSdkTask((StorageKey)argument, (Long)this.extra, completion, 4);
         task.subject = value;
         return task;
      }
      case 5: {
         AsyncSdkTask task = new AsyncSdkTask((File)argument, (FileCacheIndex)this.extra, completion, 5);
         task.subject = value;
         return task;
      }
      case 6: {
         AsyncSdkTask task = new AsyncSdkTask((FileCacheIndex)argument, (CacheEntry)this.extra, completion, 6);
         task.subject = value;
         return task;
      }
      case 7:
         return new AsyncSdkTask((ExceptionReporter)this.subject, (SlotCleaner)argument, (Throwable)this.extra, completion, 7);
      case 8: {
         AsyncSdkTask task = new AsyncSdkTask((String)argument, (ByteString)this.extra, completion, 8);
         task.subject = value;
         return task;
      }
      case 9:
         return new AsyncSdkTask((BitmapComparator)this.subject, (Bitmap)argument, (Bitmap)this.extra, completion, 9);
      case 10:
         return new AsyncSdkTask((ImageLoader)this.subject, (ImageAsset)argument, (BitmapFactory.Options)this.extra, completion, 10);
      case 11: {
         AsyncSdkTask task = new AsyncSdkTask((ResourceHolder)argument, (View)this.extra, completion, 11);
         task.subject = value;
         return task;
      }
      // Any kind outside 0 to 11 becomes a kind-12 task.
      default:
         return new AsyncSdkTask((ImageProcessor)this.subject, (Bitmap)argument, (Rect)this.extra, completion, 12);
      }
   }

   /**
    * Runs a freshly created task rather than this one. Kinds 5, 8, 9, 10 and the default return
    * the branch result; all others discard it and return Unit. The receiver is cast to
    * PreferenceStore for kind 4, to ByteStringMapProto for kind 8 and to CoroutineScope for the
    * rest.
    */
   @Override
   public final Object invoke(Object receiver, Object completion) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      switch(kind) {
      case 0:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 1:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 2:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 3:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 4:
         ((AsyncSdkTask)this.create((PreferenceStore)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 5:
         return ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
      case 6:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 7:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      case 8:
         return ((AsyncSdkTask)this.create((ByteStringMapProto)receiver, (Continuation)completion)).invokeSuspend(unit);
      case 9:
         return ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
      case 10:
         return ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
      case 11:
         ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
         return unit;
      default:
         return ((AsyncSdkTask)this.create((CoroutineScope)receiver, (Continuation)completion)).invokeSuspend(unit);
      }
   }

   /**
    * Every branch calls throwOnFailure on result first; when started through invoke, result is
    * Unit.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      int kind = this.kind;
      switch(kind) {
      case 0: {
         CoroutineUtils.throwOnFailure(result);
         BridgeCallback callback = (BridgeCallback)this.extra;
         // The callback is wrapped in a JavascriptBridge and registered on the web view under the
         // name held in argument.
         JavascriptBridge bridge = new JavascriptBridge(callback);
         ((Awaitable)this.subject).webView.addJavascriptInterface(bridge, (String)this.argument);
         return Unit.INSTANCE;
      }
      case 1: {
         CoroutineUtils.throwOnFailure(result);
         Awaitable awaitable = (Awaitable)this.subject;
         String script = (String)this.argument;

         try {
            // The result callback is null, so the script's value is never read, and any throwable
            // is swallowed.
            awaitable.webView.evaluateJavascript(script, null);
         } catch (Throwable ignored) {
         }

         return Unit.INSTANCE;
      }
      case 2: {
         CoroutineUtils.throwOnFailure(result);
         SdkCrashSignalConfig config = (SdkCrashSignalConfig)this.argument;
         Context context = (Context)this.extra;

         try {
            // With tracking enabled, pending crashes are reported; otherwise the crash directory
            // is deleted recursively. Failures in either path are ignored.
            if (config.getCrashTrackingEnabled()) {
               CrashTracker.INSTANCE.reportPendingCrashes(context);
            } else {
               DirectoryUtils.deleteRecursively(CrashTrackerKt.crashDir(context));
            }
         } catch (Throwable ignored) {
         }

         return Unit.INSTANCE;
      }
      case 3: {
         CoroutineUtils.throwOnFailure(result);
         // Dispatches to the request's own handler together with the URI and callback.
         UriRequest request = (UriRequest)this.subject;
         ((UriRequestHandler)request.handler).handle(request, (Uri)this.argument, (UriRequestCallback)this.extra);
         return Unit.INSTANCE;
      }
      case 4:
         // Stores the Long under the key in the store that invoke received as receiver.
         CoroutineUtils.throwOnFailure(result);
         ((PreferenceStore)this.subject).set((StorageKey)this.argument, (Long)this.extra);
         return Unit.INSTANCE;
      case 5: {
         CoroutineUtils.throwOnFailure(result);
         // Returns the CacheEntry for the file, or null when the file is absent or no entry can be
         // built.
         Object found = null;
         if (((File)this.argument).exists()) {
            FileCacheIndex index = (FileCacheIndex)this.extra;
            Object lock = index.lock;
            File file = (File)this.argument;
            CacheEntry entry;
            // The map lookup, the metadata read and the map insert all run while holding
            // index.lock, so another thread locking the same object cannot interleave with them.
            synchronized (lock) {
               entry = (CacheEntry)index.entries.get(file.getName());
               if (entry == null) {
                  // Fall back to the metadata file stored next to the cached file.
                  try {
                     File metadataFile = FileCacheIndex.metadataFileFor(file);
                     // A zero-length metadata file is treated the same as a missing one.
                     if (metadataFile.exists() && metadataFile.length() != 0L) {
                        String json = FileIo.readText(metadataFile, Charsets.UTF_8);
                        entry = FileCacheIndex.entryFromJson(new JSONObject(json));
                     } else {
                        entry = null;
                     }
                  } catch (Throwable e) {
                     entry = null;
                  }

                  if (entry == null) {
                     // No metadata available: build a fresh entry from the file itself.
                     CacheEntry created;
                     // The built entry takes the file's length and last-modified time, an empty
                     // string, 0L and two zero-millisecond durations; if construction throws,
                     // nothing is saved and null is returned.
                     try {
                        long size = file.length();
                        DurationUnit unit = DurationUnit.MILLISECONDS;
                        long firstDuration = DurationKt.toDuration(0, unit);
                        long secondDuration = DurationKt.toDuration(0, unit);
                        Date firstDate = new Date(file.lastModified());
                        Date secondDate = new Date(file.lastModified());
                        created = new CacheEntry(file, "", size, 0L, firstDuration, secondDuration, firstDate, secondDate);
                     } catch (Throwable e) {
                        created = null;
                     }

                     if (created != null) {
                        index.saveEntry(created);
                        found = created;
                     }

                     // Returning here leaves the synchronized block and releases the lock.
                     return found;
                  }

                  Map entries = index.entries;
                  String name = file.getName();
                  // An entry loaded from metadata is cached under the file name, so the next
                  // lookup finds it in the map.
                  entries.put(name, entry);
               }
            }

            found = entry;
         }

         return found;
      }
      case 6: {
         CoroutineUtils.throwOnFailure(result);
         FileCacheIndex index = (FileCacheIndex)this.argument;
         CacheEntry entry = (CacheEntry)this.extra;

         // Writes the entry's JSON, indented by two spaces, beside the cached file. A failed write
         // is swallowed and leaves any earlier metadata in place.
         try {
            File metadataFile = FileCacheIndex.metadataFileFor(entry.file);
            String json = FileCacheIndex.entryToJson(index, entry).toString(2);
            FileIo.writeText(metadataFile, json);
         } catch (Throwable ignored) {
         }

         return Unit.INSTANCE;
      }
      case 7: {
         Throwable error = (Throwable)this.extra;
         String reason = "unknown";
         CoroutineUtils.throwOnFailure(result);
         ExceptionReporter reporter = (ExceptionReporter)this.subject;
         SlotCleaner context = (SlotCleaner)this.argument;
         // The coroutine name defaults to "unknown" when the context has no NamedContext or its
         // name is null.
         NamedContext named = (NamedContext)context.get(NamedContext.KEY);
         String coroutineName;
         if (named == null || (coroutineName = named.name) == null) {
            coroutineName = "unknown";
         }

         OpportunityContext opportunity = (OpportunityContext)context.get(OpportunityContext.KEY);
         ByteString opportunityId;
         if (opportunity != null) {
            opportunityId = opportunity.opportunityId;
         } else {
            opportunityId = null;
         }

         String eventName;
         // The order matters because NullPointerException, IllegalStateException and
         // SecurityException are RuntimeException subclasses and must be checked first. For
         // example, an IllegalArgumentException maps to native_exception_re, and an
         // OutOfMemoryError, being an Error, maps to native_exception_oom.
         if (error instanceof NullPointerException) {
            eventName = "native_exception_npe";
         } else if (error instanceof OutOfMemoryError) {
            eventName = "native_exception_oom";
         } else if (error instanceof IllegalStateException) {
            eventName = "native_exception_ise";
         } else if (error instanceof SecurityException) {
            eventName = "native_exception_se";
         } else if (error instanceof RuntimeException) {
            eventName = "native_exception_re";
         } else {
            eventName = "native_exception";
         }

         // Locate the first stack frame that belongs to the Unity Ads SDK.
         StackTraceElement[] stackTrace = error.getStackTrace();
         // Null elements and frames without a class name are skipped.
         StackTraceElement sdkFrame = null;
         for (StackTraceElement element : stackTrace) {
            boolean fromSdk;
            String className;
            if (element != null && (className = element.getClassName()) != null) {
               fromSdk = StringUtils.startsWith(className, "com.unity3d", false);
            } else {
               fromSdk = false;
            }

            if (fromSdk) {
               sdkFrame = element;
               break;
            }
         }

         if (sdkFrame != null) {
            String fileName = sdkFrame.getFileName();
            if (fileName != null) {
               reason = fileName;
            }

            reason = reason + "_" + sdkFrame.getLineNumber();
         }

         DebugLog.log("Unity Ads SDK encountered an exception: ".concat(reason));
         String debugReason = ThrowableUtils.stackTraceToString(error);
         Logger logger = reporter.logger;
         EventParams params = new EventParams();
         params.put("reason", reason);
         params.put("reason_debug", debugReason);
         params.put("coroutine_name", coroutineName);
         // The opportunity id is added only when the coroutine context carries an
         // OpportunityContext.
         if (opportunityId != null) {
            String id = ByteStringUtils.toIdentifier(opportunityId).toString();
            params.put("impressionOpportunityId", id);
         }

         AnalyticsLogger.logEvent(logger, eventName, null, params.build(), null, null, null, null, 250);
         return Unit.INSTANCE;
      }
      case 8: {
         CoroutineUtils.throwOnFailure(result);
         ByteStringMapProtoBuilder builder = (ByteStringMapProtoBuilder)((ByteStringMapProto)this.subject).toBuilder();
         String key = (String)this.argument;
         ByteString value = (ByteString)this.extra;
         // copyOnWrite runs before the entries are mutated, so the put changes only the builder's
         // instance and not the subject message. A new message is returned with key mapped to
         // value.
         builder.copyOnWrite();
         ByteStringMapProto.mutableEntries((ByteStringMapProto)builder.instance).put(key, value);
         GeneratedMessageLite message = builder.build();
         return message;
      }
      case 9: {
         CoroutineUtils.throwOnFailure(result);
         // Both sample arrays must hold at least 64 values. The result ranges from 0.0 to 1.0; for
         // example, 16 differing samples give 0.25.
         Bitmap first = (Bitmap)this.argument;
         Bitmap second = (Bitmap)this.extra;
         float[] firstSamples = BitmapComparator.grayscaleSamples(first);
         float[] secondSamples = BitmapComparator.grayscaleSamples(second);
         // Share of the 64 samples that differ by more than 4/255.
         int differing = 0;
         for (int i = 0; i < 64; i++) {
            if (Math.abs(firstSamples[i] - secondSamples[i]) > 0.015686275F) {
               differing++;
            }
         }

         return Double.valueOf(differing / 64.0);
      }
      case 10: {
         CoroutineUtils.throwOnFailure(result);
         String data = ((ImageAsset)this.argument).base64Data;
         BitmapFactory.Options options = (BitmapFactory.Options)this.extra;
         byte[] bytes = Base64Utils.decode(2, data);
         Object decoded = null;
         // Bytes that are null, bytes BitmapFactory cannot decode (null result) and decoding
         // exceptions all end as a Failure wrapping "Can't decode image from base64"; either
         // outcome is wrapped in ResultUtils.
         if (bytes != null) {
            try {
               decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            } catch (Throwable ignored) {
            }
         }

         if (decoded == null) {
            Exception failure = new Exception("Can't decode image from base64");
            decoded = new Failure(failure);
         }

         return new ResultUtils(decoded);
      }
      case 11: {
         CoroutineUtils.throwOnFailure(result);
         ResourceHolder holder = (ResourceHolder)this.argument;
         View view = (View)this.extra;

         try {
            // The animator is removed from the holder's map before it is ended; errors are
            // swallowed.
            Animator animator = (Animator)((Map)holder.animators).remove(view);
            if (animator != null) {
               animator.end();
            }
         } catch (Throwable ignored) {
         }

         return Unit.INSTANCE;
      }
      default: {
         CoroutineUtils.throwOnFailure(result);
         // Returns the engine's int result for the bitmap and rect, boxed as an Integer.
         int processed = ((ImageProcessor)this.subject).engine.process((Bitmap)this.argument, (Rect)this.extra);
         return Integer.valueOf(processed);
      }
      }
   }
}
