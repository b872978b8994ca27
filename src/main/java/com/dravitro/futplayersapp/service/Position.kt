/*
 * Declares Position, an empty class with no members or behavior.
 */
package com.dravitro.futplayersapp.service

class Position
