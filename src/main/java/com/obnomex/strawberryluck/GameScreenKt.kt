package com.obnomex.strawberryluck

const val OFFSET = 40

/**
 * This equals the ten textures the GameScreen init loop adds.
 */
const val MAX_DUCKS = 10
