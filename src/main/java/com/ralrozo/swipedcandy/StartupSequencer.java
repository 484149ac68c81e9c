/*
 * Runs start-up work spread over repeated calls and draws a progress screen for it. runStep
 * advances one step per call, doing at most one piece of setup per step: text shader and overlay,
 * layouts, sound pool, activity setup, quad data and a consent thread. From step 14, each call
 * goes to finishLoading instead. finishLoading moves phase from 1 to 2 to 7 and then counts calls
 * in phase 7. drawLoading turns step and phase into a percentage and, once it reads 100, calls
 * MenuRenderer.onLoadingComplete.
 */
package com.ralrozo.swipedcandy;

import android.util.Log;

import game.ui.GameContextHolder;
import game.ui.GameLayouts;
import game.ui.SoundManager;
import game.ui.TextOverlay;
import app.gl.SpriteRenderer;
import app.gltext.TextShaderProgram;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartupSequencer {

    private GameLayouts layouts;

    private int step = 1;
    private int phase = 1;
    private int retryCount = 0;

    /**
     * These final ints initialised with literals are compile-time constants, which is what lets
     * them serve as switch case labels.
     */
    private final int stepOne = 1;
    private final int stepTwo = 2;
    private final int stepThree = 3;
    private final int stepFour = 4;
    private final int stepFive = 5;
    private final int stepSix = 6;
    private final int stepSeven = 7;
    private final int stepEight = 8;
    private final int stepNine = 9;
    private final int stepTen = 10;
    private final int stepEleven = 11;
    private final int stepTwelve = 12;
    private final int stepThirteen = 13;
    private final int stepFourteen = 14;

    private final int phaseOne = 1;
    private final int phaseTwo = 2;
    private final int phaseThree = 3;
    private final int phaseFour = 4;
    private final int phaseFive = 5;
    private final int phaseSix = 6;
    private final int phaseSeven = 7;

    public void runStep() {
        switch (step) {
            case stepOne:
                TextShaderProgram.initProgram();
                TextOverlay.init();
                step++;
                break;
            case stepTwo:
                step++;
                break;
            case stepThree:
                // The layouts object is kept in this field, and message code 1 is posted to
                // GameActivity.uiHandler right after it is built.
                layouts = new GameLayouts();
                GameActivity.uiHandler.sendEmptyMessage(1);
                step++;
                break;
            case stepFour:
                step++;
                break;
            case stepFive:
                SoundManager.initSoundPool();
                step++;
                break;
            case stepSix:
                step++;
                break;
            case stepSeven:
                step++;
                break;
            case stepEight:
                GameContextHolder.getActivity().startSetup();
                step++;
                break;
            case stepNine:
                step++;
                break;
            case stepTen:
                LevelButton.initUnitQuad();
                step++;
                break;
            case stepEleven:
                step++;
                break;
            case stepTwelve:
                initConsentAsync();
                step++;
                break;
            case stepThirteen:
                step++;
                break;
            case stepFourteen:
                // Step 14 is terminal, so every later call goes to finishLoading.
                step = stepFourteen;
                finishLoading();
                break;
        }
    }

    public void initConsentAsync() {
        // Consent and services setup run off the calling thread, and initServices starts only after
        // requestConsent returns on that thread.
        ExecutorService consent = Executors.newSingleThreadExecutor();
        consent.execute(() -> {
            GameContextHolder.getActivity().requestConsent();
            Log.d("Consent Swiped", "Consent After Init");
            GameContextHolder.getActivity().initServices();
        });
        // shutdown lets the queued task run to completion and then releases the thread; the
        // executor accepts no further tasks.
        consent.shutdown();
    }

    private void finishLoading() {
        // Phase goes from 1 to 2 to 7; phases 3 to 6 have no case and are never set in this class.
        switch (phase) {
            case phaseOne:
                retryCount = 0;
                GameActivity.applyWatchdogParams();
                MenuRenderer.drawMainMenu();
                phase = phaseTwo;
                break;
            case phaseTwo:
                phase = phaseSeven;
                break;
            case phaseSeven:
                // Counts calls in phase 7; from the fifth on, the count is held at 5 and
                // MenuScreen.renderPhase is set to 3 on every call.
                retryCount++;
                if (retryCount >= 5) {
                    retryCount = 5;
                    phase = phaseSeven;
                    step = stepFourteen;
                    MenuScreen.renderPhase = 3;
                }
                break;
        }
    }

    public void drawLoading() {
        // Step 1 shows 3 and step 13 shows 39; from step 14, phase 1 shows 57 and phase 2 shows
        // 64, while phase 7, which would give 99, is raised to 100.
        int progress = step * 3;
        if (step >= stepFourteen) {
            progress = phase * 7 + 50;
            if (phase >= phaseSeven) progress = 100;
        }

        float[] bar = SpriteRenderer.drawRegion(488198588, false,
                GameLayouts.emptyLayout.scaleX(130),
                GameLayouts.emptyLayout.scaleY(90),
                GameLayouts.emptyLayout.scaleWidth(160),
                GameLayouts.emptyLayout.scaleHeight(105),
                0, 0, 1, 1, 0.5f, 0.5f);

        GameLayouts.emptyLayout.scaleHeight(85);

        // The second sprite is placed from the first one's returned array, offset by 6.8% of
        // bar[2] and 40% of bar[3] from bar[0] and bar[1].
        SpriteRenderer.drawRegion(1842500612, true,
                bar[0] + (bar[2] * 0.068f),
                bar[1] + (bar[3] * 0.4f),
                12, 12,
                0.5f, 1);

        SpriteRenderer.drawRegion(-1550123563, false,
                GameLayouts.emptyLayout.scaleX(130),
                bar[1] + (bar[3] * 0.9f),
                GameLayouts.emptyLayout.scaleWidth(160),
                GameLayouts.emptyLayout.scaleHeight(16),
                0, 0, 1, 1, 1, 0.5f, 0.5f);

        // progress reaches 100 only in phase seven, and from then on onLoadingComplete runs on every
        // call.
        if (progress == 100) {
            MenuRenderer.onLoadingComplete();
        }
    }
}
