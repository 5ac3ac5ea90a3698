package com.obnomex.strawberryluck

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Screen
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Vector3
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Scaling
import com.badlogic.gdx.utils.viewport.ScalingViewport

class MenuScreen(val gameClass: MainGameClass) : Screen {

    // Камера, используемая для отображения меню и расположения объектов в меню
    var camera = OrthographicCamera()
    // Текстура меню
    var menuBG: Texture

    // Инициализация камеры размером 800 * 480 и получение текстуры фона
    init {
        camera.setToOrtho(false, 800f, 480f)
        menuBG = gameClass.assetManager.get<Texture>(BG_TEXTURE)
    }

    // Сцена, на которой лежат кнопки меню
    var menuStage: Stage = Stage(ScalingViewport(Scaling.stretch, camera.viewportWidth, camera.viewportHeight, camera))

    var drawLoad = false

    // кнока Play
    var hardPlayButton: ImageButton

    // Кнопки определяются кладутся на стэйдж,
    // чтобы клик на кнопку приводил к старту игры.
    init {
        drawLoad = false

        // Создание кнопки Play
        hardPlayButton = ImageButton(TextureRegionDrawable(TextureRegion(Texture(PLAY_BUTTON))))
        hardPlayButton.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                gameClass.screen = GameScreen(gameClass)
                dispose()
            }
        })
        menuStage.addActor(hardPlayButton)

        // Сцена становится обработчиком ввода, чтобы получать нажатия на кнопки
        Gdx.input.inputProcessor = menuStage
    }

    // Метод, который выполняется при отрисовке экрана: устанавливается цвет очистки, сцена обновляется
    // Обновление камеры используется для корретки позиции объектов меню
    // проецирование матриц делается на SpriteBatch для правильной отрисовки текстур
    override fun render(delta: Float) {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f)
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT)
        menuStage.act()

        camera.update()
        gameClass.batch.projectionMatrix = camera.combined

        // При нажатии на экран координаты касания преобразуются
        // сначала через viewport сцены, а затем через камеру
        if (Gdx.input.isTouched) {
            val touchPos = Vector3()
            touchPos.set(Gdx.input.x.toFloat(), Gdx.input.y.toFloat(), 0f)
            menuStage.viewport.unproject(touchPos)

            camera.unproject(touchPos)
        }

        gameClass.batch.begin()
        gameClass.batch.draw(menuBG, 0f, 0f, 800f, 480f)

        gameClass.menuFont.data.setScale(1f, 1f)

        gameClass.glyphLayout.setText(gameClass.menuFont, "Best Score: " + gameClass.highScore.toString())
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout,
            400f - gameClass.glyphLayout.width * 0.5f, 260f)

        gameClass.glyphLayout.setText(gameClass.menuFont, "Last Score: " + gameClass.lastScore.toString())
        gameClass.menuFont.color = Color.BLACK
        gameClass.menuFont.draw(gameClass.batch, gameClass.glyphLayout,
            400f - gameClass.glyphLayout.width * 0.5f, 320f)

        hardPlayButton.setSize(91f, 91f)
        hardPlayButton.setPosition(400f - hardPlayButton.width * 0.5f, 140f - hardPlayButton.height * 0.5f)
        hardPlayButton.draw(gameClass.batch, 1f)

        gameClass.batch.end()
    }

    override fun show() {}
    override fun resize(width: Int, height: Int) {}
    override fun hide() {}
    override fun pause() {}
    override fun resume() {}

    // при уничтожении экрана освобождаются сцена и текстура кнопки Play (текстура фона принадлежит AssetManager)
    override fun dispose() {
        menuStage.dispose()
        (hardPlayButton.style.imageUp as TextureRegionDrawable).region.texture.dispose()
    }
}
