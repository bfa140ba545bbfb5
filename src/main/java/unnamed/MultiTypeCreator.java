/*
 * Rebuilds objects from a Parcel for a family of safe-parcelable types, and the int chosen at
 * construction decides which type both createFromParcel and newArray produce. Apart from kind 14,
 * each branch of createFromParcel follows the same steps. It reads an object header to learn where
 * the object ends, then loops over tagged fields, dispatching on the field id and skipping ids it
 * does not recognise. It then checks that reading stopped exactly at the end before building the
 * result. Fields absent from the parcel keep the local default the branch starts with, and a
 * repeated id keeps the last value read. Kinds outside 0 to 28 fall to the default branch in both
 * methods, which works with zzw.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.nearby.zznh;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.zzs;
import com.google.android.gms.measurement.internal.zznk;
import com.google.android.gms.measurement.internal.zznm;
import com.google.android.gms.measurement.internal.zzno;
import com.google.android.gms.measurement.internal.zzok;
import com.google.android.gms.measurement.internal.zzt;
import com.google.android.gms.nearby.connection.AppIdentifier;
import com.google.android.gms.nearby.connection.AppMetadata;
import com.google.android.gms.nearby.connection.ConnectionOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.android.gms.nearby.connection.zzk;
import com.google.android.gms.nearby.connection.zzu;
import com.google.android.gms.nearby.connection.zzw;
import com.google.android.gms.nearby.exposurenotification.DiagnosisKeysDataMapping;
import com.google.android.gms.nearby.exposurenotification.ExposureConfiguration;
import com.google.android.gms.nearby.exposurenotification.ExposureInformation;
import com.google.android.gms.nearby.exposurenotification.ExposureSummary;
import com.google.android.gms.nearby.exposurenotification.ExposureWindow;
import com.google.android.gms.nearby.exposurenotification.PackageConfiguration;
import com.google.android.gms.nearby.exposurenotification.ScanInstance;
import com.google.android.gms.nearby.exposurenotification.TemporaryExposureKey;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.ClientAppContext;
import com.google.android.gms.nearby.messages.internal.Update;
import com.google.android.gms.nearby.messages.internal.zza;
import com.google.android.gms.nearby.messages.internal.zze;
import com.google.android.gms.nearby.messages.internal.zzj;
import com.google.android.play.core.hsdp.protocol.PrewarmRequest;

import java.util.ArrayList;

/**
 * Parcelable creator shared by several safe-parcelable types; {@link #kind} selects which type is read.
 */
public final class MultiTypeCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray, which share one numbering: kind 5
     * means ExposureConfiguration in both switches, kind 26 means Strategy in both, and so on.
     * Changing what a number stands for therefore means editing both switches together, or
     * newArray would allocate arrays of a type that createFromParcel does not produce. The value
     * is final and is the only state the creator holds, so one instance can be reused for any
     * number of reads. Any value outside 0 to 28, negatives included, selects the zzw default
     * branches.
     */
    public final int kind;

    /**
     * Stores the selector without any range check. An out-of-range number is accepted here and
     * only shows up later as zzw objects from the default branches. For example, new
     * MultiTypeCreator(26) reads Strategy objects and allocates Strategy arrays, new
     * MultiTypeCreator(22) works with TemporaryExposureKey, and new MultiTypeCreator(99) or new
     * MultiTypeCreator(-1) both work with zzw.
     */
    public MultiTypeCreator(int i) {
        this.kind = i;
    }

    /**
     * Reads one object starting at the Parcel's current position and leaves the position just past
     * it. validateObjectHeader consumes the object header and returns the absolute offset where
     * the object ends. Each loop pass calls readHeader to get a packed field header, extracts the
     * id with getFieldId, then hands the same header to a typed read that uses the recorded size
     * and moves the position past the field. The header must be read before the matching typed
     * read, or the reader would treat field data as a header. Parse exceptions from
     * SafeParcelReader are not caught, so they propagate to the caller.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            // Kind 0 reads a single string under id 1. If id 1 never appears, identifier stays
            // null and AppIdentifier receives null. If id 1 appears twice, the second string
            // replaces the first, because every match is a plain assignment.
            case 0: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                String identifier = null;
                // The end offset from the header bounds the loop. Each pass consumes one field,
                // whether it is read or skipped, so the position only moves forward and the loop
                // stops once it reaches that offset. An object with no fields ends immediately and
                // yields the defaults.
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(readHeader) == 1) {
                        identifier = SafeParcelReader.createString(parcel, readHeader);
                    } else {
                        // Unrecognised ids are skipped by the size their header records instead of
                        // being rejected. A parcel carrying extra fields therefore still reads: a
                        // field with id 2 here is passed over and the result depends only on id 1.
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                // Checks that the loop stopped exactly at the end offset. If the last field
                // claimed more bytes than the object header allowed, the position overshoots and
                // this call throws instead of returning an object built from misaligned data.
                // Every header-based branch below repeats this check before constructing its
                // result.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new AppIdentifier(identifier);
            }
            // Kind 1 reads an Update. Ids 1 and 2 are ints, ids 3 to 6 are nested objects and id 7
            // is a byte array. Each nested object is parsed by the CREATOR of its own class, so a
            // malformed nested object makes the whole Update read fail. Absent nested objects and
            // the absent array stay null, and absent ints stay 0.
            case 1: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                Message message = null;
                zze field4 = null;
                zza field5 = null;
                zznh field6 = null;
                byte[] field7 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 3:
                            message = SafeParcelReader.createParcelable(parcel, readHeader, Message.CREATOR);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createParcelable(parcel, readHeader, zze.CREATOR);
                            break;
                        case 5:
                            field5 = SafeParcelReader.createParcelable(parcel, readHeader, zza.CREATOR);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createParcelable(parcel, readHeader, zznh.CREATOR);
                            break;
                        case 7:
                            field7 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // The constructor takes its arguments in the same order as the field ids, 1
                // through 7. A parcel carrying only ids 1 = 2 and 7 = a byte array therefore
                // yields Update(2, 0, null, null, null, null, thatArray).
                return new Update(field1, field2, message, field4, field5, field6, field7);
            }
            // Kind 2 reads AppMetadata from one typed list under id 1. Each element is rebuilt by
            // AppIdentifier.CREATOR. When id 1 is missing, the list passed to AppMetadata is null
            // rather than an empty list, so code using the result must tell those two cases apart.
            case 2: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<AppIdentifier> appIdentifiers = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(readHeader) == 1) {
                        appIdentifiers = SafeParcelReader.createTypedList(parcel, readHeader, AppIdentifier.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new AppMetadata(appIdentifiers);
            }
            // Kind 3 reads DiagnosisKeysDataMapping from an integer list (id 1) and two ints (ids
            // 2 and 3). For example, a parcel with id 1 = [0, 1, 2] and id 3 = 7 but no id 2 gives
            // DiagnosisKeysDataMapping([0, 1, 2], 0, 7). The constructor takes the values in id
            // order.
            case 3: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                int field3 = 0;
                ArrayList<Integer> field1 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.createIntegerList(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new DiagnosisKeysDataMapping(field1, field2, field3);
            }
            // Kind 4 reads ClientAppContext from six fields. Id 1 is an int, ids 2 and 3 are
            // strings, id 4 is a boolean, id 5 is an int and id 6 is a string. Absent strings stay
            // null, the absent boolean stays false and absent ints stay 0.
            case 4: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field5 = 0;
                boolean field4 = false;
                String field2 = null;
                String field3 = null;
                String field6 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // The constructor order differs from the id order: id 5 is the second argument and
                // the boolean from id 4 comes last. For example, ids 1 = 2, 2 = "a", 3 = "b", 4 =
                // true, 5 = 9, 6 = "c" produce ClientAppContext(2, 9, "a", "b", "c", true). Mixing
                // up this order would put the values into the wrong constructor parameters.
                return new ClientAppContext(field1, field5, field2, field3, field6, field4);
            }
            // Kind 5 reads ExposureConfiguration from ten fields. Odd ids are single ints and even
            // ids are int arrays. They are passed to the constructor in id order, 1 through 10,
            // with absent ints as 0 and absent arrays as null.
            case 5: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field3 = 0;
                int field5 = 0;
                int field7 = 0;
                int field9 = 0;
                int[] field2 = null;
                int[] field4 = null;
                int[] field6 = null;
                int[] field8 = null;
                int[] field10 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 8:
                            field8 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 10:
                            field10 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ExposureConfiguration(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10);
            }
            // Kind 6 reads ExposureInformation. Id 1 is read as a long, ids 2 to 5 as ints and id
            // 6 as an int array. The values go to the constructor in id order, so a parcel with
            // only id 1 = 5000 gives ExposureInformation(5000, 0, 0, 0, 0, null).
            case 6: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                long field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int[] field6 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ExposureInformation(field1, field2, field3, field4, field5, field6);
            }
            // Kind 7 reads zze from two ints (ids 1 and 2) and a double (id 3), in id order. For
            // example, ids 1 = 4, 2 = 1 and 3 = 0.5 give zze(4, 1, 0.5). Without id 3, the double
            // argument is 0.0.
            case 7: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                double field3 = 0.0d;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field3 = SafeParcelReader.readDouble(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zze(field1, field2, field3);
            }
            // Kind 8 reads ConnectionOptions. The defaults matter because many fields are booleans
            // that start true. Ids 2 to 8, 11 and 12 start true, and ids 1 and 10 start false. A
            // parcel that omits id 3 therefore leaves h set to true, not false. Ids 9 and 17 are
            // byte arrays, ids 15 and 16 are int arrays, id 18 is a nested Strategy read by
            // Strategy.CREATOR, and ids 13, 14 and 19 are ints.
            case 8: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                boolean field1 = false;
                boolean field2 = true;
                boolean field3 = true;
                boolean field4 = true;
                boolean field5 = true;
                boolean field6 = true;
                boolean field7 = true;
                boolean field8 = true;
                boolean field10 = false;
                boolean field11 = true;
                boolean field12 = true;
                int field13 = 0;
                int field14 = 0;
                int field19 = 0;
                byte[] field9 = null;
                int[] field15 = null;
                int[] field16 = null;
                byte[] field17 = null;
                Strategy strategy = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 9:
                            field9 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        case 10:
                            field10 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 11:
                            field11 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 15:
                            field15 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 16:
                            field16 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 17:
                            field17 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        case 18:
                            strategy = SafeParcelReader.createParcelable(parcel, readHeader, Strategy.CREATOR);
                            break;
                        case 19:
                            field19 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // The object is built with the no-argument constructor and filled only after
                // ensureAtEnd has passed, so a parse failure never leaves a partly filled
                // ConnectionOptions behind. The mapping runs from id 1 into f through to id 19
                // into x, following the alphabet of the one-letter fields and skipping no id. Any
                // value the no-argument constructor gives these nineteen fields is overwritten
                // here.
                ConnectionOptions connectionOptions = new ConnectionOptions();
                connectionOptions.f = field1;
                connectionOptions.g = field2;
                connectionOptions.h = field3;
                connectionOptions.i = field4;
                connectionOptions.j = field5;
                connectionOptions.k = field6;
                connectionOptions.l = field7;
                connectionOptions.m = field8;
                connectionOptions.n = field9;
                connectionOptions.o = field10;
                connectionOptions.p = field11;
                connectionOptions.q = field12;
                connectionOptions.r = field13;
                connectionOptions.s = field14;
                connectionOptions.t = field15;
                connectionOptions.u = field16;
                connectionOptions.v = field17;
                connectionOptions.w = strategy;
                connectionOptions.x = field19;
                return connectionOptions;
            }
            // Kind 9 reads ExposureSummary. Ids 1, 2, 3 and 5 are ints and id 4 is an int array.
            // The constructor receives id 5 before id 4. For example, ids 1 = 2, 2 = 3, 3 = 4, 4 =
            // [10, 20] and 5 = 6 produce ExposureSummary(2, 3, 4, 6, [10, 20]).
            case 9: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                int field5 = 0;
                int[] field4 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 4) {
                        field4 = SafeParcelReader.createIntArray(parcel, readHeader);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field5 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ExposureSummary(field1, field2, field3, field5, field4);
            }
            // Kind 10 reads zzj from an int (id 1), a nested ClientAppContext parsed by
            // ClientAppContext.CREATOR (id 2) and an int (id 3), in id order. If id 2 is absent,
            // the context argument is null.
            case 10: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                ClientAppContext clientAppContext = null;
                int field1 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 2) {
                        clientAppContext = SafeParcelReader.createParcelable(parcel, readHeader, ClientAppContext.CREATOR);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zzj(field1, clientAppContext, field3);
            }
            // Kind 11 reads ActivityTransition from two ints. For example, a parcel with id 1 = 3,
            // id 2 = 0 and an extra id 5 skips id 5 and gives ActivityTransition(3, 0). A parcel
            // with neither id gives ActivityTransition(0, 0).
            case 11: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ActivityTransition(field1, field2);
            }
            // Kind 12 reads zzk from a string (id 1) and three byte arrays (ids 2 to 4). They are
            // passed in id order, and each absent value stays null.
            case 12: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                byte[] field2 = null;
                byte[] field3 = null;
                byte[] field4 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.createString(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.createByteArray(parcel, readHeader);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.createByteArray(parcel, readHeader);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field4 = SafeParcelReader.createByteArray(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zzk(field1, field2, field3, field4);
            }
            // Kind 13 reads ExposureWindow. Id 1 is a long, id 2 is a list whose elements are
            // rebuilt by ScanInstance.CREATOR, ids 3 to 5 and 7 are ints, and id 6 is a string.
            // The constructor takes them in id order, and an absent list stays null.
            case 13: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                long field1 = 0;
                ArrayList<ScanInstance> scanInstances = null;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field7 = 0;
                String field6 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 2:
                            scanInstances = SafeParcelReader.createTypedList(parcel, readHeader, ScanInstance.CREATOR);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ExposureWindow(field1, scanInstances, field3, field4, field5, field6, field7);
            }
            // This kind reads no object header and runs no end check here. The Parcel is passed at
            // its current position straight to the PrewarmRequest constructor, which does all of
            // the reading itself.
            case 14:
                return new PrewarmRequest(parcel);
            // Kind 15 reads PackageConfiguration from a single Bundle under id 1. When id 1 is
            // absent, PackageConfiguration receives null.
            case 15: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(readHeader) == 1) {
                        bundle = SafeParcelReader.createBundle(parcel, readHeader);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new PackageConfiguration(bundle);
            }
            // Kind 16 reads zznk from seven mixed fields. Ids 1 and 6 are longs, id 2 is a byte
            // array, ids 3 and 7 are strings, id 4 is a Bundle and id 5 is an int. The constructor
            // takes them in id order 1 through 7.
            case 16: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                long field1 = 0;
                long field6 = 0;
                int field5 = 0;
                String field3 = null;
                byte[] field2 = null;
                Bundle bundle = null;
                String field7 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 4:
                            bundle = SafeParcelReader.createBundle(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zznk(field1, field2, field3, bundle, field5, field6, field7);
            }
            // Kind 17 reads zznm from one integer list under id 1. The list is null when that id
            // is absent.
            case 17: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<Integer> field1 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(readHeader) == 1) {
                        field1 = SafeParcelReader.createIntegerList(parcel, readHeader);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zznm(field1);
            }
            // Kind 18 reads zzno from one typed list under id 1, and each element is rebuilt by
            // zznk.CREATOR. A failing element makes the whole read throw.
            case 18: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<zznk> field1 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(readHeader) == 1) {
                        field1 = SafeParcelReader.createTypedList(parcel, readHeader, zznk.CREATOR);
                    } else {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zzno(field1);
            }
            // Kind 19 reads ActivityTransitionRequest. Id 1 is a list whose elements are rebuilt
            // by ActivityTransition.CREATOR, ids 2 and 4 are strings, and id 3 is a list whose
            // elements are rebuilt by ClientIdentity.CREATOR. The values are passed in id order,
            // and absent lists stay null.
            case 19: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList<ActivityTransition> transitions = null;
                String field2 = null;
                ArrayList<ClientIdentity> clientIdentities = null;
                String field4 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        transitions = SafeParcelReader.createTypedList(parcel, readHeader, ActivityTransition.CREATOR);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.createString(parcel, readHeader);
                    } else if (fieldId == 3) {
                        clientIdentities = SafeParcelReader.createTypedList(parcel, readHeader, ClientIdentity.CREATOR);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field4 = SafeParcelReader.createString(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ActivityTransitionRequest(transitions, field2, clientIdentities, field4);
            }
            // Kind 20 reads ScanInstance from three ints (ids 1 to 3) in id order. For example,
            // ids 1 = 5, 2 = -60 and 3 = -55 give ScanInstance(5, -60, -55).
            case 20: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new ScanInstance(field1, field2, field3);
            }
            // Kind 21 reads zzok. Ids 4, 5 and 8 use the boxed readers and start as null, so an
            // absent value stays distinguishable from zero. Id 3, by contrast, is a primitive long
            // that defaults to 0. Ids 2, 6 and 7 are strings and id 1 is an int. The constructor
            // takes all eight values in id order.
            case 21: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                long field3 = 0;
                Double field8 = null;
                Float field5 = null;
                Long field4 = null;
                String field2 = null;
                String field6 = null;
                String field7 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readLongObject(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readFloatObject(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readDoubleObject(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zzok(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            // Kind 22 reads TemporaryExposureKey from a byte array (id 1) and six ints (ids 2 to
            // 7). The constructor receives the ints first and the array last. For example, id 1 =
            // arr with ids 2 to 7 = 1, 2, 3, 4, 5, 6 gives TemporaryExposureKey(1, 2, 3, 4, 5, 6,
            // arr).
            case 22: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                int field7 = 0;
                byte[] field1 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            field1 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new TemporaryExposureKey(field2, field3, field4, field5, field6, field7, field1);
            }
            // Kind 23 reads DiscoveryOptions. Id 1 is a nested Strategy, ids 2 to 5 and 8 to 11
            // are booleans, id 6 is a ParcelUuid, ids 12 and 13 are ints, id 14 is a byte array,
            // id 15 is a long and id 16 is an int array. Ids 3, 4, 8, 9 and 10 start true, while
            // ids 2, 5 and 11 start false. Id 7 has no case, so it goes to the skip call.
            case 23: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                boolean field2 = false;
                boolean field3 = true;
                boolean field4 = true;
                boolean field8 = true;
                boolean field9 = true;
                boolean field10 = true;
                boolean field5 = false;
                boolean field11 = false;
                int field12 = 0;
                int field13 = 0;
                ParcelUuid parcelUuid = null;
                byte[] field14 = null;
                int[] field16 = null;
                Strategy strategy = null;
                long field15 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 1:
                            strategy = SafeParcelReader.createParcelable(parcel, readHeader, Strategy.CREATOR);
                            break;
                        case 2:
                            field2 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 6:
                            parcelUuid = SafeParcelReader.createParcelable(parcel, readHeader, ParcelUuid.CREATOR);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 10:
                            field10 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 11:
                            field11 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 12:
                            field12 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 13:
                            field13 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 14:
                            field14 = SafeParcelReader.createByteArray(parcel, readHeader);
                            break;
                        case 15:
                            field15 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 16:
                            field16 = SafeParcelReader.createIntArray(parcel, readHeader);
                            break;
                        case 17:
                            // Field 17 is read and discarded.
                            SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // u is set to true whatever the parcel holds, since no field id feeds it. The
                // other fields follow the parsed ids: id 1 goes into f, ids 2 to 6 into g to k,
                // ids 8 to 16 into l to t. Like kind 8, the object is filled only after the end
                // check has passed.
                DiscoveryOptions discoveryOptions = new DiscoveryOptions();
                discoveryOptions.u = true;
                discoveryOptions.f = strategy;
                discoveryOptions.g = field2;
                discoveryOptions.h = field3;
                discoveryOptions.i = field4;
                discoveryOptions.j = field5;
                discoveryOptions.k = parcelUuid;
                discoveryOptions.l = field8;
                discoveryOptions.m = field9;
                discoveryOptions.n = field10;
                discoveryOptions.o = field11;
                discoveryOptions.p = field12;
                discoveryOptions.q = field13;
                discoveryOptions.r = field14;
                discoveryOptions.s = field15;
                discoveryOptions.t = field16;
                return discoveryOptions;
            }
            // Kind 24 reads PayloadTransferUpdate. Ids 1, 3 and 4 are longs and id 2 is an int.
            // They are copied into f, g, h and i in id order after the end check. For example, ids
            // 1 = 7, 2 = 3, 3 = 100 and 4 = 40 leave f = 7, g = 3, h = 100 and i = 40.
            case 24: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                long field1 = 0;
                int field2 = 0;
                long field3 = 0;
                long field4 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readLong(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readLong(parcel, readHeader);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field4 = SafeParcelReader.readLong(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                PayloadTransferUpdate payloadTransferUpdate = new PayloadTransferUpdate();
                payloadTransferUpdate.f = field1;
                payloadTransferUpdate.g = field2;
                payloadTransferUpdate.h = field3;
                payloadTransferUpdate.i = field4;
                return payloadTransferUpdate;
            }
            // Kind 25 reads zzs, and its defaults are not zero. Id 1 starts true, id 2 starts at
            // 50, id 4 at Long.MAX_VALUE and id 5 at Integer.MAX_VALUE, while id 3 starts at 0.0f.
            // A parcel with only id 3 = 1.5f therefore gives zzs(true, 50, 1.5f, Long.MAX_VALUE,
            // Integer.MAX_VALUE).
            case 25: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                float field3 = 0.0f;
                boolean field1 = true;
                int field5 = Integer.MAX_VALUE;
                long field2 = 50;
                long field4 = Long.MAX_VALUE;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readBoolean(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readLong(parcel, readHeader);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readFloat(parcel, readHeader);
                    } else if (fieldId == 4) {
                        field4 = SafeParcelReader.readLong(parcel, readHeader);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field5 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new zzs(field1, field2, field3, field4, field5);
            }
            // Kind 26 reads Strategy from ids 3 and 4 only, so ids 1 and 2 are skipped like any
            // unknown id. For example, ids 1 = 9, 3 = 1 and 4 = 3 give Strategy(1, 3), and the
            // value under id 1 is dropped.
            case 26: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 3) {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field4 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                return new Strategy(field3, field4);
            }
            // Kind 27 reads zzt, the largest type here, with thirty-five known ids between 2 and
            // 42. Ids 1, 13, 17, 19, 20, 24 and 33 have no case, so they go to the skip call.
            case 27: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                // The chained assignments give ids 25, 26, 31 and 36 the empty string as their
                // starting value. When those ids are absent, the constructor therefore receives
                // empty strings. The remaining string ids start as null instead.
                String field25 = "";
                String field26 = field25;
                String field31 = field26;
                String field36 = field31;
                long field6 = 0;
                long field7 = 0;
                long field14 = 0;
                long field22 = 0;
                long field29 = 0;
                long field34 = 0;
                long field37 = 0;
                long field39 = 0;
                long field40 = 0;
                long field42 = 0;
                // These are the non-zero starting values used when an id is missing. Id 30 starts
                // at 100. Id 11 starts at -2147483648, which is Integer.MIN_VALUE widened to a
                // long. Ids 9 and 16 start true.
                int field30 = 100;
                long field11 = -2147483648L;
                boolean field9 = true;
                boolean field16 = true;
                boolean field10 = false;
                int field15 = 0;
                boolean field18 = false;
                boolean field28 = false;
                int field32 = 0;
                int field38 = 0;
                boolean field41 = false;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field8 = null;
                String field12 = null;
                // Id 21 is read with readBooleanObject into a boxed Boolean. It can therefore be
                // null when absent, as well as true or false, unlike the primitive booleans around
                // it.
                Boolean field21 = null;
                ArrayList<String> field23 = null;
                String field27 = null;
                String field35 = null;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(readHeader)) {
                        case 2:
                            field2 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 3:
                            field3 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 5:
                            field5 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 6:
                            field6 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 7:
                            field7 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 8:
                            field8 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 9:
                            field9 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 10:
                            field10 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 11:
                            field11 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 12:
                            field12 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 14:
                            field14 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 15:
                            field15 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 16:
                            field16 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 18:
                            field18 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 21:
                            field21 = SafeParcelReader.readBooleanObject(parcel, readHeader);
                            break;
                        case 22:
                            field22 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 23:
                            field23 = SafeParcelReader.createStringList(parcel, readHeader);
                            break;
                        case 25:
                            field25 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 26:
                            field26 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 27:
                            field27 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 28:
                            field28 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 29:
                            field29 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 30:
                            field30 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 31:
                            field31 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 32:
                            field32 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 34:
                            field34 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 35:
                            field35 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 36:
                            field36 = SafeParcelReader.createString(parcel, readHeader);
                            break;
                        case 37:
                            field37 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 38:
                            field38 = SafeParcelReader.readInt(parcel, readHeader);
                            break;
                        case 39:
                            field39 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 40:
                            field40 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        case 41:
                            field41 = SafeParcelReader.readBoolean(parcel, readHeader);
                            break;
                        case 42:
                            field42 = SafeParcelReader.readLong(parcel, readHeader);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, readHeader);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                // The thirty-five arguments follow ascending id order with the skipped ids left
                // out. A new field must be inserted at the position matching its id, or every
                // later argument shifts into the wrong parameter.
                return new zzt(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field18, field21, field22, field23, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36, field37, field38, field39, field40, field41, field42);
            }
            // Kind 28 reads three ints (ids 1 to 3) and a boolean (id 4). It builds an empty zzu
            // and copies them into f, g, h and i in id order, only after the end check has passed.
            case 28: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                int field2 = 0;
                boolean field4 = false;
                int field3 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field4 = SafeParcelReader.readBoolean(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                zzu connectionInfo = new zzu();
                connectionInfo.f = field1;
                connectionInfo.g = field2;
                connectionInfo.h = field3;
                connectionInfo.i = field4;
                return connectionInfo;
            }
            // Reached for any kind outside 0 to 28. It reads a byte array (id 1) and two ints (ids
            // 2 and 3), then fills a new zzw's f, g and h in id order. Absent values stay null or
            // 0.
            default: {
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field1 = null;
                int field2 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int readHeader = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(readHeader);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.createByteArray(parcel, readHeader);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, readHeader);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader);
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, readHeader);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
                zzw connectionData = new zzw();
                connectionData.f = field1;
                connectionData.g = field2;
                connectionData.h = field3;
                return connectionData;
            }
        }
    }

    /**
     * Allocates an empty array of the type that createFromParcel builds for the same kind, so
     * callers can store the rebuilt objects in it. For example, kind 20 returns new
     * ScanInstance[i]. A negative length throws NegativeArraySizeException, as it does for any
     * Java array creation.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new AppIdentifier[i];
            case 1:
                return new Update[i];
            case 2:
                return new AppMetadata[i];
            case 3:
                return new DiagnosisKeysDataMapping[i];
            case 4:
                return new ClientAppContext[i];
            case 5:
                return new ExposureConfiguration[i];
            case 6:
                return new ExposureInformation[i];
            case 7:
                return new zze[i];
            case 8:
                return new ConnectionOptions[i];
            case 9:
                return new ExposureSummary[i];
            case 10:
                return new zzj[i];
            case 11:
                return new ActivityTransition[i];
            case 12:
                return new zzk[i];
            case 13:
                return new ExposureWindow[i];
            case 14:
                return new PrewarmRequest[i];
            case 15:
                return new PackageConfiguration[i];
            case 16:
                return new zznk[i];
            case 17:
                return new zznm[i];
            case 18:
                return new zzno[i];
            case 19:
                return new ActivityTransitionRequest[i];
            case 20:
                return new ScanInstance[i];
            case 21:
                return new zzok[i];
            case 22:
                return new TemporaryExposureKey[i];
            case 23:
                return new DiscoveryOptions[i];
            case 24:
                return new PayloadTransferUpdate[i];
            case 25:
                return new zzs[i];
            case 26:
                return new Strategy[i];
            case 27:
                return new zzt[i];
            case 28:
                return new zzu[i];
            // Kinds outside 0 to 28 allocate zzw arrays here. This matches the default branch of
            // createFromParcel, so the allocated type and the built type stay in agreement for
            // every kind value.
            default:
                return new zzw[i];
        }
    }
}
