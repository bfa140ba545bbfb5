// Stand-in for Firebase's Unity activity (part of the Unity engine's Firebase plug-in, not rebuilt
// here): the Unity activity with no behaviour of its own; none of its callbacks is final.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
