package com.obnomex.strawberryluck.classes

import com.badlogic.gdx.math.Circle
import com.obnomex.strawberryluck.GameScreen

class PlayerClass(var gameClass: GameScreen) {

    var circle: Circle

    init {
        circle = Circle()
        circle.radius = 10f
    }

    fun shoot(x: Float, y: Float) {
        circle.setPosition(x, y)
        if (circle.overlaps(gameClass.duckClass.targetCircle)) {
            println("Duck is dead")
            gameClass.killDuck()
        }
    }
}
