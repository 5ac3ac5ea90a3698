/*
 * Models one animated duck whose box is scaled by value and moves diagonally. update moves it a
 * fixed step, keeps targetCircle at the box centre and calls GameScreen.flyAwayDuck outside the
 * bounds. draw takes the next animation frame on each call. changeVertical and changeHorizontal
 * reverse its direction.
 */
package com.obnomex.strawberryluck.classes

import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Circle
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Array
import com.obnomex.strawberryluck.DUCK_TEXTURE_A
import com.obnomex.strawberryluck.DUCK_TEXTURE_B
import com.obnomex.strawberryluck.GameScreen

const val IPS: Int = 12

const val FLEE_TIMER: Float = 12f

const val SPEED: Float = 5f

class DuckClass(value: Int,
                x: Float,
                y: Float,
                sizeX: Float,
                sizeY: Float,
                left: Boolean,
                var gameScreen: GameScreen) {

    var textureArray: Array<Texture> = Array<Texture>()
    var index: Int
    var value: Int
    var startPosition: Vector2
    var startScale: Vector2
    var rectangle: Rectangle
    var targetCircle: Circle
    var speedX: Float
    var speedY: Float
    var flipX: Boolean
    var fleeTimer: Float
    var flyAway: Boolean

    init {
        // 0..IPS is inclusive, so each loop adds IPS + 1 = 13 entries: entries 0–12 hold
        // DUCK_TEXTURE_A and 13–25 hold DUCK_TEXTURE_B.
        for (i in 0..IPS) {
            textureArray.add(gameScreen.gameClass.assetManager.get<Texture>(DUCK_TEXTURE_A))
        }
        for (i in 0..IPS) {
            textureArray.add(gameScreen.gameClass.assetManager.get<Texture>(DUCK_TEXTURE_B))
        }
        index = 0
        this.value = value
        startPosition = Vector2(x, y)
        // Size grows with value, e.g. sizeX 40 and value 2 give width 80 and a targetCircle radius
        // of 20.
        startScale = Vector2(sizeX * value, sizeY * value)
        rectangle = Rectangle(x, y, startScale.x, startScale.y)
        targetCircle = Circle()
        targetCircle.setRadius(rectangle.width * 0.25f)
        speedX = if (left) -SPEED else SPEED
        speedY = SPEED
        // The texture is drawn mirrored while the duck moves right.
        flipX = !left
        fleeTimer = FLEE_TIMER
        flyAway = false
    }

    fun draw(batch: SpriteBatch) {
        // render duck animations
        val texture = animateDuck()
        batch.draw(texture, rectangle.x, rectangle.y, rectangle.width, rectangle.height, 0, 0, texture.textureData.width, texture.textureData.height, flipX, false)

    }

    fun update(dt: Float) {
        fleeTimer -= dt
        if (fleeTimer <= 0) {
            flyAway = true
        }

        // Each call moves the duck SPEED units, with no scaling by dt, so its speed follows the
        // update rate.
        var position = Vector2(rectangle.x, rectangle.y)
        position.x += speedX
        position.y += speedY
        rectangle.setPosition(position.x, position.y)
        targetCircle.setPosition(position.x + rectangle.width * 0.5f, position.y + rectangle.height * 0.5f)

        if (rectangle.x < -50 || rectangle.x > 850) {
            gameScreen.flyAwayDuck()
        }

        if (rectangle.y < -50 || rectangle.y > 500) {
            gameScreen.flyAwayDuck()
        }

    }

    fun animateDuck(): Texture {
        // The index advances before it is read, so the first frame shown is entry 1 and entry 0
        // appears only after a wrap.
        index++
        if (index == textureArray.size) index = 0
        return textureArray[index]
    }

    fun changeVertical() {
        speedY *= -1f
    }

    fun changeHorizontal() {
        speedX *= -1f
        flipX = !flipX
    }

    fun dispose() {
        for (texture in textureArray) {
            texture.dispose()
        }
    }
}
