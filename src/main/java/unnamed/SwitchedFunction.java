/*
 * One Function1 whose invoke behaviour is picked by an integer kind, with three stored arguments
 * that the chosen branch casts to the types it needs. Kinds 2 to 5 and any unlisted kind pass
 * those arguments, plus the invoke argument, to static helpers in other packages. Kind 0 checks an
 * ad scope, and kind 1 records a class name in a PreferenceStore.
 */
package unnamed;

import android.content.Context;

import com.chartboost.sdk.internal.Model.CBError;
import com.ironsource.Ne;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SwitchedFunction implements Function1 {
    public final int kind;
    public final Object argument1;
    public final Object argument2;
    public final Object argument3;

    /**
     * Sets kind 1, the preference-recording branch, where argument2 is compared with key names and
     * argument3 is the key of the set to add to.
     */
    public SwitchedFunction(final SetStorage setStorage, final String argument1, final String argument2, final StorageKey argument3) {
        this.kind = 1;
        this.argument1 = argument1;
        this.argument2 = argument2;
        this.argument3 = argument3;
    }

    public SwitchedFunction(final int kind, Object argument1, final Object argument2, final Object argument3) {
        this.kind = kind;
        this.argument1 = argument1;
        this.argument2 = argument2;
        this.argument3 = argument3;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            // Any kind not listed below, including values above 5, lands here and is cast as this
            // branch expects.
            default: {
                return com.chartboost.sdk.impl.v9.a((String)this.argument1, (CBError.Click)this.argument2, (com.chartboost.sdk.impl.v9)this.argument3, (com.chartboost.sdk.impl.w9)o);
            }
            case 5: {
                return com.chartboost.sdk.impl.oj.a((com.chartboost.sdk.impl.oj)this.argument1, (Ref)this.argument2, (Function1)this.argument3, (Throwable)o);
            }
            case 4: {
                return com.chartboost.sdk.impl.j2.a((com.chartboost.sdk.impl.j2)this.argument1, (com.chartboost.sdk.impl.e4)this.argument2, (String)this.argument3, (com.chartboost.sdk.impl.l4)o);
            }
            case 3: {
                return com.chartboost.sdk.impl.hk.a((Integer)this.argument1, (Integer)this.argument2, (com.chartboost.sdk.impl.ik)this.argument3, (com.chartboost.sdk.impl.wb)o);
            }
            case 2: {
                return Ne.l((Ne)this.argument1, (Ref)this.argument2, (Context)this.argument3, (com.ironsource.ye)o);
            }
            case 1: {
                final String className = (String)this.argument1;
                final String s = (String)this.argument2;
                final StorageKey setKey = (StorageKey)this.argument3;
                final PreferenceStore store = (PreferenceStore)o;
                final StorageKey counterKey = SetStorage.counterKey;
                final StorageKey lastClassKey = SetStorage.lastClassKey;
                final String lastClass = (String)PreferenceReader.getOrDefault(store, lastClassKey, "");
                // When the class is the same as last time, the counter is left alone; if the class
                // is stored under a key whose name differs from argument2, it is removed through
                // SetStorage.removeClass and added to the set at setKey.
                if (lastClass.equals(className)) {
                    final StorageKey key = SetStorage.findKeyContaining(store, className);
                    if (key != null && !key.name.equals(s)) {
                        SetStorage.removeClass(store, className);
                        // The stored set is copied before adding, so a new set object is written
                        // back instead of the one returned by the store being changed.
                        final HashSet mutableSet = new HashSet((Collection)PreferenceReader.getOrDefault(store, setKey, new HashSet()));
                        mutableSet.add(className);
                        store.set(setKey, mutableSet);
                    }
                }
                else {
                    long longValue = (Long)PreferenceReader.getOrDefault(store, counterKey, (Long)0L);
                    // When the limit is reached, evict the smallest stored class name
                    if (longValue + 1L == 30L) {
                        final long longValue2 = (Long)PreferenceReader.getOrDefault(store, counterKey, (Long)0L);
                        String s2 = "";
                        Set set = new HashSet();
                        String s3 = null;
                        // Scans every Set-valued entry in the store, remembering the key name, the
                        // set, and the smallest string by compareTo seen so far.
                        for (final Map.Entry entry : (Set<Map.Entry>)store.asMap().entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                final Set<String> set2 = (Set<String>)entry.getValue();
                                for (final String firstClassString : set2) {
                                    if (s3 == null || s3.compareTo(firstClassString) > 0) {
                                        s2 = ((StorageKey)entry.getKey()).name;
                                        s3 = firstClassString;
                                        set = set2;
                                    }
                                }
                            }
                        }
                        final HashSet set3 = new HashSet(set);
                        set3.remove(s3);
                        // The shortened copy is written under a new StorageKey built from the
                        // remembered key name.
                        store.set(new StorageKey(s2), set3);
                        longValue = longValue2 - 1L;
                        store.set(counterKey, (Object)longValue);
                    }
                    final HashSet mutableSet2 = new HashSet((Collection)PreferenceReader.getOrDefault(store, setKey, new HashSet()));
                    // Only a name not yet in the set counts.
                    final boolean isNewName = mutableSet2.add(className);
                    store.set(setKey, mutableSet2);
                    if (isNewName) {
                        store.set(counterKey, longValue + 1L);
                    }
                    // Updated even when the name was already in the set.
                    store.set(lastClassKey, className);
                }
                return null;
            }
            case 0: {
                final ContextHolder contextHolder = (ContextHolder)this.argument1;
                final AdScope adScope = (AdScope)this.argument2;
                final ResultCallback2 resultCallback2 = (ResultCallback2)this.argument3;
                // If any check fails (setting disabled, null scope, ExpiredAd, or rejection by
                // AdValidator), the callback gets null; when all checks pass, this branch calls
                // nothing and just returns Unit.
                if (!((AdSdk)contextHolder.sdk).getConfig().getSettings().isEnabled() || adScope == null || adScope instanceof ExpiredAd || !AdValidator.isValid(adScope)) {
                    resultCallback2.onResult(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
