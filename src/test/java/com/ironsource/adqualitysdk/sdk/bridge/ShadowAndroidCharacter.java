package com.ironsource.adqualitysdk.sdk.bridge;

import android.icu.lang.UCharacter;
import android.text.AndroidCharacter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no shadow for the native AndroidCharacter.getMirror and answers 0; a device answers the
 * mirrored character, as this shadow does.
 */
@Implements(AndroidCharacter.class)
public class ShadowAndroidCharacter {
    @Implementation
    protected static char getMirror(char ch) {
        return (char) UCharacter.getMirror(ch);
    }
}
