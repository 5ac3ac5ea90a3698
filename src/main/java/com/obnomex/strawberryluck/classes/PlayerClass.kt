/*
 * Tests a shot point, widened into a radius-10 circle, against the current duck's targetCircle and
 * has GameScreen kill the duck on overlap.
 */
package com.obnomex.strawberryluck.classes

import com.badlogic.gdx.math.Circle
import com.obnomex.strawberryluck.GameScreen

class PlayerClass(var gameScreen: GameScreen) {

    var circle: Circle

    init {
        circle = Circle()
        circle.radius = 10f
    }

    fun shoot(x: Float, y: Float) {
        circle.setPosition(x, y)
        if (circle.overlaps(gameScreen.duckClass.targetCircle)) {
            println("Duck is dead")
            gameScreen.killDuck()
        }
    }
}
