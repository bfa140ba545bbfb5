/*
 * Wraps another KeyListener and forwards every call unchanged, except a key-down of backspace or
 * forward delete, which Identifier.handleDelete gets first and may consume.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerDelegate implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerDelegate(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override // android.text.method.KeyListener
    public void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override // android.text.method.KeyListener
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean l;
        // 67 is backspace, 112 is forward delete
        if (i != 67) {
            // Forward delete calls handleDelete with true and backspace with false; any other key
            // code skips it and counts as unhandled.
            l = i != 112 ? false : Identifier.handleDelete(editable, keyEvent, true);
        } else {
            l = Identifier.handleDelete(editable, keyEvent, false);
        }
        if (l) {
            // A consumed delete clears transient meta state as a normal keypress would, and
            // returns true without the delegate ever seeing the key.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }
        // Unconsumed deletes and all other keys reach the wrapped listener, so its behaviour stays
        // in effect.
        return this.delegate.onKeyDown(view, editable, i, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override // android.text.method.KeyListener
    public boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
