/*
 * Rebuilds one of 30 parcelable types from a Parcel, chosen by the integer given to the
 * constructor: 0 to 28 each name a type, and any other value selects the final one.
 * createFromParcel does one of three things: it hands the parcel to the target's own Parcel
 * constructor, reads a fixed sequence of primitives, or walks a SafeParcelReader-encoded object
 * field by field. newArray returns an array of the matching type. Both switches share one
 * numbering, so a number added or moved in one must be mirrored in the other.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.extractor.metadata.scte35.SpliceInsertCommand;
import androidx.media3.extractor.metadata.vorbis.VorbisComment;

import ads_mobile_sdk.dl0;
import ads_mobile_sdk.kv2;
import ads_mobile_sdk.mv2;
import ads_mobile_sdk.oq0;
import ads_mobile_sdk.pz0;
import ads_mobile_sdk.rz0;

import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.metadata.id3.UrlLinkFrame;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zaad;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.unity3d.services.core.webview.bridge.WebViewCallback;

import io.bidmachine.iab.vast.processor.VastAd;
import io.bidmachine.media3.common.StreamKey;

import java.util.ArrayList;

/**
 * Shared Parcelable creator; {@code type} selects which parcelable class is read or allocated.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Set once at construction and read by both methods. It picks the same class in each switch,
     * so instances built with different values are not interchangeable.
     */
    public final int type;

    /**
     * There is no range check: a value outside 0 to 28 is accepted and sends both methods to their
     * default branch.
     */
    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each branch must consume exactly the bytes the matching writer produced, in the same
        // order. Otherwise any data read after this object in the same parcel starts at the wrong
        // position.
        switch (this.type) {
            case 0:
                return new SpliceInsertCommand(parcel);
            case 1:
                // Both null-command branches read nothing, so the parcel position is left where it
                // was.
                return new com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand();
            case 2:
                return new androidx.media3.extractor.metadata.scte35.SpliceNullCommand();
            case 3:
                return new SpliceScheduleCommand(parcel);
            case 4:
                return new androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand(parcel);
            case 5:
                return new StreamKey(parcel);
            case 6:
                return new com.google.android.exoplayer2.offline.StreamKey(parcel);
            case 7: {
                String id = parcel.readString();
                // Calling getClass on a null id throws NullPointerException before any object is
                // built. The description read next is not checked and may stay null.
                id.getClass();
                String description = parcel.readString();
                String[] values = parcel.createStringArray();
                // The string array gets the same null guard, so it is required while the
                // description is not.
                values.getClass();
                return new TextInformationFrame(id, description, CollectionUtils.listOf(values));
            }
            // Mirrors case 7 step for step and differs only in the class constructed.
            case 8: {
                String id = parcel.readString();
                id.getClass();
                String description = parcel.readString();
                String[] values = parcel.createStringArray();
                values.getClass();
                return new androidx.media3.extractor.metadata.id3.TextInformationFrame(id, description, CollectionUtils.listOf(values));
            }
            case 9:
                // Java evaluates arguments left to right, so the first long in the parcel becomes
                // the first constructor argument. Swapping the two reads would not fail; it would
                // quietly misassign the values.
                return new TimeSignalCommand(parcel.readLong(), parcel.readLong());
            case 10:
                return new androidx.media3.extractor.metadata.scte35.TimeSignalCommand(parcel.readLong(), parcel.readLong());
            case 11:
                return new UrlLinkFrame(parcel);
            case 12:
                return new androidx.media3.extractor.metadata.id3.UrlLinkFrame(parcel);
            case 13:
                return new VastAd(parcel);
            case 14:
                return new VorbisComment(parcel);
            case 15:
                return new com.google.android.exoplayer2.metadata.flac.VorbisComment(parcel);
            case 16:
                return new com.google.android.exoplayer2.metadata.vorbis.VorbisComment(parcel);
            case 17:
                return new androidx.media3.extractor.metadata.flac.VorbisComment(parcel);
            case 18:
                // The fields are set directly after a no-argument constructor, read in the order
                // string, byte, int. The byte becomes a boolean, so 0 gives false and 1 or any
                // other nonzero value gives true.
                WebViewCallback webViewCallback = new WebViewCallback();
                webViewCallback.d = parcel.readString();
                webViewCallback.b = parcel.readByte() != 0;
                webViewCallback.c = parcel.readInt();
                return webViewCallback;
            case 19:
                return new WrappedParcelable(parcel);
            case 20: {
                // validateObjectHeader reads the object header and returns the position where this
                // object's data ends. It throws if the header is not an object header or its
                // length runs past the parcel's data. Every SafeParcel branch below follows this
                // same pattern.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                // Reads field by field until the end offset. A field that never appears keeps its
                // initial value, here null, and if an id repeats, the later value wins.
                while (parcel.dataPosition() < end) {
                    // Each header packs a field id and a size, and getFieldId extracts the id that
                    // picks the branch.
                    int header = SafeParcelReader.readHeader(parcel);
                    if (SafeParcelReader.getFieldId(header) != 1) {
                        // Unknown ids are skipped by their recorded size, so extra fields in the
                        // data do not derail the read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field1 = SafeParcelReader.createString(parcel, header);
                    }
                }
                // Throws unless the position sits exactly at end, which catches a field that
                // consumed more or fewer bytes than its header declared.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new dl0(field1);
            }
            case 21: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field3 = null;
                // Integer fields default to 0 when absent.
                int field1 = 0;
                int field2 = 0;
                int field5 = 0;
                String field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 3) {
                        field3 = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId == 4) {
                        field4 = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field5 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Argument order is not field-id order: the string with id 3 comes first, then ids
                // 1, 2, 5 and 4.
                return new kv2(field3, field1, field2, field5, field4);
            }
            case 22: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field2 = null;
                int field1 = 0;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.createByteArray(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The byte array with id 2 is passed before the ints with ids 1 and 3.
                return new mv2(field2, field1, field3);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field1 = null;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.createString(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new oq0(field1, field2);
            }
            case 24: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field3 = null;
                String field2 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    // Same dispatch as the other branches, with the id 1 test negated: id 1 is the
                    // int, and ids 2 and 3 are strings.
                    if (fieldId != 1) {
                        if (fieldId == 2) {
                            field2 = SafeParcelReader.createString(parcel, header);
                        } else if (fieldId != 3) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            field3 = SafeParcelReader.createString(parcel, header);
                        }
                    } else {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Here the constructor follows id order 1, 2, 3.
                return new pz0(field1, field2, field3);
            }
            case 25: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                byte[] field2 = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = SafeParcelReader.createByteArray(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The byte array with id 2 is passed before the int with id 1.
                return new rz0(field2, field1);
            }
            case 26: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Intent intent = null;
                int field1 = 0;
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        field2 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The nested Intent is rebuilt with Intent.CREATOR from within this
                        // field's bytes; if the field is absent, it stays null.
                        intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zaa(field1, field2, intent);
            }
            case 27: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String field2 = null;
                // Only ids 2 to 12 are read. Id 1, if present, falls to the default branch and is
                // skipped.
                long field8 = 0;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                Uri uri = null;
                String field7 = null;
                String field9 = null;
                ArrayList scopes = null;
                String field11 = null;
                String field12 = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    switch (SafeParcelReader.getFieldId(header)) {
                        case 2:
                            field2 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            field3 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            field4 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            field5 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // The Uri is decoded through Uri.CREATOR as a nested parcelable.
                            uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            field7 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            field8 = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            field9 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // Reads a list of Scope objects through Scope.CREATOR. If id 10 is
                            // absent, the list stays null rather than becoming empty.
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            field11 = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            field12 = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 2 through 12, with the Uri at id 6, the long at id 8
                // and the Scope list at id 10.
                return new GoogleSignInAccount(field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
            }
            case 28: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        // Id 1 holds a list of strings and id 2 a single string.
                        field1 = SafeParcelReader.createStringList(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        field2 = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the string (id 2) first and the list (id 1) second.
                return new zag(field2, field1);
            }
            // Reached for 29 and for any other number outside 0 to 28, negative ones included.
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int field1 = 0;
                zaad field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    if (fieldId == 1) {
                        field1 = SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The nested value is built through zaad.CREATOR and stays null if id 2 is
                        // absent.
                        field2 = SafeParcelReader.createParcelable(parcel, header, zaad.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zai(field1, field2);
            }
        }
    }

    /**
     * Returns a typed array of length i with every element null. Zero gives an empty array, and a
     * negative i throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        // Must map each number to the same class as createFromParcel. A mismatch would return
        // arrays whose element type differs from the objects that method creates.
        switch (this.type) {
            case 0:
                return new SpliceInsertCommand[i];
            case 1:
                return new com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand[i];
            case 2:
                return new androidx.media3.extractor.metadata.scte35.SpliceNullCommand[i];
            case 3:
                return new SpliceScheduleCommand[i];
            case 4:
                return new androidx.media3.extractor.metadata.scte35.SpliceScheduleCommand[i];
            case 5:
                return new StreamKey[i];
            case 6:
                return new com.google.android.exoplayer2.offline.StreamKey[i];
            case 7:
                return new TextInformationFrame[i];
            case 8:
                return new androidx.media3.extractor.metadata.id3.TextInformationFrame[i];
            case 9:
                return new TimeSignalCommand[i];
            case 10:
                return new androidx.media3.extractor.metadata.scte35.TimeSignalCommand[i];
            case 11:
                return new UrlLinkFrame[i];
            case 12:
                return new androidx.media3.extractor.metadata.id3.UrlLinkFrame[i];
            case 13:
                return new VastAd[i];
            case 14:
                return new VorbisComment[i];
            case 15:
                return new com.google.android.exoplayer2.metadata.flac.VorbisComment[i];
            case 16:
                return new com.google.android.exoplayer2.metadata.vorbis.VorbisComment[i];
            case 17:
                return new androidx.media3.extractor.metadata.flac.VorbisComment[i];
            case 18:
                return new WebViewCallback[i];
            case 19:
                return new WrappedParcelable[i];
            case 20:
                return new dl0[i];
            case 21:
                return new kv2[i];
            case 22:
                return new mv2[i];
            case 23:
                return new oq0[i];
            case 24:
                return new pz0[i];
            case 25:
                return new rz0[i];
            case 26:
                return new zaa[i];
            case 27:
                return new GoogleSignInAccount[i];
            case 28:
                return new zag[i];
            default:
                // Like the default in createFromParcel, any unlisted number yields an array of
                // zai.
                return new zai[i];
        }
    }
}
