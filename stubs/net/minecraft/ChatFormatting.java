// Stand-in for Minecraft's text colours.
package net.minecraft;

public enum ChatFormatting { BLUE, GOLD, GREEN, LIGHT_PURPLE }
