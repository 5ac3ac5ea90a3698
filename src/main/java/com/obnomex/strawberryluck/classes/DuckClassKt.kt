@file:JvmName("DuckClassKt")

package com.obnomex.strawberryluck.classes

const val IPS: Int = 12

const val FLEE_TIMER: Float = 12f

const val SPEED: Float = 5f
