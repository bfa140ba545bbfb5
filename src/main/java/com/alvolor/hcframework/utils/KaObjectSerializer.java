/*
 * Stores an object in a private app file with Java serialization and reads it back, through one
 * lazily created shared instance. Neither method throws on failure: serialize returns false and
 * deserialize returns null, and both log through DebugLog, which is currently silent.
 */
package com.alvolor.hcframework.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Serialization and deserialization of any object (or class, or a list, etc)
 * Using Java serialization, so any class to be serialized should implement Serializable (or Externalizable) */
public class KaObjectSerializer implements ObjectSerializer {

	private static KaObjectSerializer sharedInstance = null;

	public static KaObjectSerializer getSharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new KaObjectSerializer();
		}

		return sharedInstance;
	}



	@Override
	public boolean serialize(Context context, String fileName, Object object) {

		// The old file is deleted before writing, so after a failed write the earlier contents are
		// gone rather than kept.
		context.deleteFile(fileName);
		try (FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(object);
			oos.flush();
			oos.close();

			return true;

		}
		catch (FileNotFoundException e) {
			DebugLog.i("KaObjectSerializer", "File not found: " + fileName);
			return false;
		}
		catch (Exception exc) {
			DebugLog.e("KaObjectSerializer", "Error serialize : " + exc.getMessage());
			return false;
		}
	}

	@Override
	public Object deserialize(Context context, String fileName) {

		// A missing file, as before the first serialize, returns null just like a read or class
		// error, so callers cannot tell the two apart.
		try (FileInputStream fis = context.openFileInput(fileName)) {
			ObjectInputStream ois = new ObjectInputStream(fis);
			Object object = ois.readObject();
			ois.close();

			return object;
		}
		catch (FileNotFoundException e) {
			DebugLog.i("KaObjectSerializer", "File not found: " + fileName);
			return null;
		}
		catch (Exception exc) {
			DebugLog.e("KaObjectSerializer", "Error deserialize: " + exc.getMessage());
			return null;
		}
	}

}
