/*
 * The pending change on an Entity; Entity starts every instance at None.
 */
package com.dravitro.futplayersapp.legacy;

public enum Action {
    None,
    Insert,
    Update,
    Delete;
}
