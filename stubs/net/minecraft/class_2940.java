// Stand-in for Minecraft's TrackedData.
package net.minecraft;

/** A key into an entity's data tracker. */
public class class_2940<T> {}
