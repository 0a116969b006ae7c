/*
 * Shows a thank-you title, a recommendation question, a clickable banner and "Yes"/"Quit" buttons.
 * The banner and "Yes" open a store link, "Quit" shuts the game down, and going back returns to
 * the main menu. The buttons are registered with the game in init, which also loads the localized
 * text that renderUI draws.
 */
package com.talmezo.marblemaze.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talmezo.marblemaze.Assets;
import com.talmezo.marblemaze.Assets.GameFont;
import com.talmezo.marblemaze.Assets.GameTexture;
import com.talmezo.marblemaze.Event;
import com.talmezo.marblemaze.Game;
import com.talmezo.marblemaze.objects.Button;

public class RecommendScreen implements Screen {
    String topic;
    String recommendText;
    private static String SLICE_ICE = "market://details?id=com.example.recommendedgame";
    /**
     * Pairs a recommended game's open-link event with its banner texture; SLICEICE is the only
     * entry.
     */
    enum GameBanners {
        SLICEICE(sliceice, GameTexture.SLICEICE_BANNER);
        
        public Event gameToRecommend;
        public GameTexture adTexture;
        GameBanners(Event event, GameTexture tex) {
            gameToRecommend = event;
            adTexture = tex;
        }
    }
    GameBanners gameToRecommend = GameBanners.SLICEICE;
    private Game game;

    public RecommendScreen(Game g) {
        this.game = g;
    }

    @Override
    public void init() {
        float gameY = 164;
        game.addButton(new Button(new Vector2(512, 256), new Vector2(0, gameY), GameTexture.SLICEICE_BANNER, null, sliceice, true));

        // Puts this button's right edge 32 pixels left of centre, so with the "Quit" button the
        // pair straddles a 64-pixel centred gap; for a width of 800 this gives x = 176 and "Quit"
        // x = 432.
        game.addButton(new Button(new Vector2(192, 64), new Vector2(Assets.screenWidth / 2 - 32 - 192, 32), GameTexture.BTN_BUTTON, "Yes", sliceice, false));
        game.addButton(new Button(new Vector2(192, 64), new Vector2(Assets.screenWidth / 2 + 32, 32), GameTexture.BTN_BUTTON, "Quit", exit, false));
        // Localized strings hold a literal backslash-n, which is turned into a real line break
        // before drawing.
        recommendText = Assets.l10n.get("recommendquestion").replace("\\n", "\n");
        topic = Assets.l10n.get("thankyou").replace("\\n", "\n");
    }

    @Override
    public void renderUI(SpriteBatch batch) {
        GameFont.TITLE.draw(batch, topic, new Vector2(5, Assets.screenHeight - 16), HAlignment.CENTER);
        GameFont.NORMAL.draw(batch, recommendText, new Vector2(32, Assets.screenHeight - 128), true);
    }
    @Override
    public void goBack(boolean menu) {
        // The menu flag is ignored; back always leads to a new main menu.
        mainmenu.action();

    }

    @Override
    public GameState getState() {
        return GameState.PAUSE;
    }

    private Event exit = new Event() {
        @Override
        public void action() {
            // Ads are hidden before the assets they depend on are disposed.
            game.exiting();
            Assets.hideAds();
            Assets.dispose();
        }
    };

    private Event mainmenu = new Event() {
        @Override
        public void action() {
            game.goToScreen(new MainMenu(game));

        }
    };

    private static Event sliceice = new Event() {
        @Override
        public void action() {
            Assets.goToURL(SLICE_ICE);
        }
    };
}
