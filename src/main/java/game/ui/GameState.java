/*
 * Mutable state for one game session: flags for board activity, counters, positions, sizes and
 * timers. Every field is public, so any class can read or change them directly, and nothing here
 * synchronizes access. reset() puts most fields back to their starting values before a new session
 * and leaves a few untouched.
 */
package game.ui;

public class GameState {
    public int moveCount = 0;
    /**
     * pitchX and velocityY have no initializer and start at Java's default 0.0f; reset() sets both
     * to 0 as well.
     */
    public float pitchX;
    public float offsetY = 0.0f;
    public float offsetZ = 0.0f;
    public float velocityY;
    // not cleared by reset()
    public boolean initialized = false;
    public boolean swiping = false;
    public boolean matching = false;
    public boolean falling = false;
    public boolean shuffling = false;
    public boolean hinting = false;
    public boolean paused = false;
    public boolean gameOver = false;
    public boolean levelComplete = false;
    public boolean bonusActive = false;
    public boolean comboActive = false;
    public boolean swapping = false;
    public boolean refilling = false;
    public boolean exploding = false;
    public boolean touchLocked = false;
    public boolean animating = false;
    public float scale = 1.0f;
    public int level = 0;
    public float speedX = 0.0f;
    public float speedY = 0.0f;
    /**
     * Like initialized, the fields sleeping, slideOffset, phase and elapsedTime are never touched
     * by reset(), so they keep whatever value they had. On a new object they start at false or
     * zero.
     */
    public boolean sleeping;
    public float slideOffset;
    public boolean selectionActive = false;
    public int rowIndex = 0;
    public int streak = 0;
    public int counter = 0;
    public float lastX = 0.0f;
    public float lastY = 0.0f;
    public float targetIndex = -1.0f;
    public int selectedRow = 0;
    public int gridSize = 7;
    public int colorIndex = 0;
    public float zoom = 1.0f;
    public int lastSwapIndex = -1;
    public int swapIndex = 0;
    /**
     * Starts at 0, but reset() sets it to -50, so a new object and a reset one differ here.
     */
    public float fallOffset = 0.0f;
    public int dropCount = 0;
    public int phase;
    public double elapsedTime;
    public double timeStamp = 0.0d;
    public double totalTime = 0.0d;
    public float startX = 0.0f;
    public float startY = 0.0f;
    public float cellWidth = 40.0f;
    public float cellHeight = 40.0f;
    public float cellDepth = 40.0f;
    public float animX = 0.0f;
    public float animY = 0.0f;
    public boolean autoPlay = false;
    public int maxMoves = 8;
    public int minMatch = 3;
    public boolean timerRunning = false;
    public int bonusLevel = 0;
    public float alpha = 0.0f;

    /**
     * For every field it touches, it assigns the same constant as that field's initializer, except
     * fallOffset. It leaves five fields alone: initialized, sleeping, slideOffset, phase and
     * elapsedTime.
     */
    public void reset() {
        this.moveCount = 0;
        this.pitchX = 0.0f;
        this.offsetY = 0.0f;
        this.offsetZ = 0.0f;
        this.velocityY = 0.0f;
        this.swiping = false;
        this.matching = false;
        this.falling = false;
        this.shuffling = false;
        this.hinting = false;
        this.paused = false;
        this.gameOver = false;
        this.levelComplete = false;
        this.bonusActive = false;
        this.comboActive = false;
        this.swapping = false;
        this.refilling = false;
        this.exploding = false;
        this.touchLocked = false;
        this.animating = false;
        this.selectionActive = false;
        this.rowIndex = 0;
        this.lastX = 0.0f;
        this.lastY = 0.0f;
        this.targetIndex = -1.0f;
        this.selectedRow = 0;
        this.gridSize = 7;
        this.colorIndex = 0;
        this.scale = 1.0f;
        this.level = 0;
        this.speedX = 0.0f;
        this.speedY = 0.0f;
        this.zoom = 1.0f;
        this.lastSwapIndex = -1;
        this.swapIndex = 0;
        this.fallOffset = -50.0f;
        this.streak = 0;
        this.counter = 0;
        this.dropCount = 0;
        this.timeStamp = 0.0d;
        this.totalTime = 0.0d;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.cellWidth = 40.0f;
        this.cellHeight = 40.0f;
        this.cellDepth = 40.0f;
        this.animX = 0.0f;
        this.animY = 0.0f;
        this.autoPlay = false;
        this.maxMoves = 8;
        this.minMatch = 3;
        this.timerRunning = false;
        this.bonusLevel = 0;
        this.alpha = 0.0f;
    }
}
