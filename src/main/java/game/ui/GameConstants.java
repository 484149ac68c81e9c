/*
 * Gives every screen one place to look up the drawable resource ids of its textures, logos,
 * backgrounds, atlases and button faces. Each field copies an id from the generated R class when
 * this class initialises, so the values come from the resource build, not from this code. The
 * fields are static and not final, so code may point a slot at another drawable, and every later
 * reader then gets the new id. The tests load exitPanel and starAtlas as GL textures through
 * SpriteRenderer, so ids taken from here are the keys that texture loading and drawing use.
 */
package game.ui;

/**
 * Drawable ids of the textures and images the screens draw.
 */
public class GameConstants {
    /**
     * R is not imported, so these names resolve to the R class of the game.ui package.
     */
    public static int appIcon = R.drawable.icon;
    public static int aboutBackground = R.drawable.about_background;
    public static int aboutCredits = R.drawable.about_credits;
    public static int arrowAtlas = R.drawable.arrow_atlas;
    public static int backdropTexture = R.drawable.backdrop_texture;
    public static int badgeAtlas = R.drawable.badge_atlas;
    public static int bobbingIcon = R.drawable.bobbing_icon;
    public static int buttonAtlas = R.drawable.button_atlas;
    public static int defaultLayoutResource = R.drawable.default_layout_resource;
    public static int exitIcon = R.drawable.exit_icon;
    public static int exitPanel = R.drawable.exit_panel;
    public static int footerBar = R.drawable.footer_bar;
    public static int frameTexture = R.drawable.frame_texture;
    public static int gameModesPage = R.drawable.game_modes_page;
    public static int gamePlayPage = R.drawable.game_play_page;
    public static int headerBar = R.drawable.header_bar;
    public static int headerTexture = R.drawable.header_texture;
    public static int highScoresBackground = R.drawable.high_scores_background;
    public static int highlightTexture = R.drawable.highlight_texture;
    public static int hintBubble = R.drawable.hint_bubble;
    public static int iconAtlas = R.drawable.icon_atlas;
    public static int loadingBanner = R.drawable.loading_banner;
    public static int menuAtlas = R.drawable.menu_atlas;
    public static int menuBackground = R.drawable.menu_background;
    public static int menuOverlay = R.drawable.menu_overlay;
    public static int modeSheet = R.drawable.mode_sheet;
    public static int moreGamesTitleImage = R.drawable.more_games_title_image;
    public static int panelAtlas = R.drawable.panel_atlas;
    public static int popupAtlas = R.drawable.popup_atlas;
    public static int ranksBackground = R.drawable.ranks_background;
    public static int ribbonTexture = R.drawable.ribbon_texture;
    public static int rowTexture = R.drawable.row_texture;
    public static int selectionFrame = R.drawable.selection_frame;
    public static int slidePanel = R.drawable.slide_panel;
    public static int spinTexture = R.drawable.spin_texture;
    /**
     * AtlasParserTest uses this id as the image of an atlas and draws a named region out of it, so
     * it must name a drawable that SpriteRenderer can load as a texture.
     */
    public static int starAtlas = R.drawable.star_atlas;
    public static int starTexture = R.drawable.star_texture;
    public static int subtitleLogo = R.drawable.subtitle_logo;
    public static int titleLogo = R.drawable.title_logo;
    public static int titleTexture = R.drawable.title_texture;
    public static int wheelTexture = R.drawable.wheel_texture;
    // Button faces, each carrying its word
    public static int playButtonTexture = R.drawable.play_button_texture;
    /**
     * These button faces are plain drawables like the rest, so their words are part of the image
     * and not drawn as text.
     */
    public static int exitButtonTexture = R.drawable.exit_button_texture;
    public static int facebookButtonTexture = R.drawable.facebook_button_texture;
    public static int shareButtonTexture = R.drawable.share_button_texture;
    public static int gameModeButtonTexture = R.drawable.game_mode_button_texture;
    public static int timeAttackButtonTexture = R.drawable.time_attack_button_texture;
    public static int moreGamesButtonTexture = R.drawable.more_games_button_texture;
}
