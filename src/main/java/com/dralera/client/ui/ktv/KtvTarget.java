package com.dralera.client.ui.ktv;

/**
 * What a karaoke pick points at, as FlaggedTarget carries it beside its flags. No file reads a
 * member of it, so it holds none.
 */
public interface KtvTarget {}
