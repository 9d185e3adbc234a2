/*
 * An empty interface that declares no methods or constants.
 */
package com.almevik.FamilyPhotoFrames.Interface;

public interface DeleteViewListener {
}
