package com.dravitro.futplayersapp.util;

import androidx.core.content.FileProvider;

/**
 * GenericFileProvider, proveïdor genèric per accedir a arxius
 */
public class GenericFileProvider extends FileProvider {
}
