/*
 * Defines the names of the text area's settings, a typed default value for each, and one shared
 * Settings object preloaded with those defaults. Each key is a String equal to its constant's
 * name. Its DEFAULT_ constant has the type matching the setter used for it in init: int, Color,
 * Font, boolean or String. Because interface fields are implicitly public, static and final, any
 * class implementing this interface can use the keys and defaults unqualified. The default indent
 * text depends on SyntaxDocument's tab character, so that interface's constants are read while
 * these are initialized.
 */
package com.torrolix.textarea;

import com.torrolix.util.Settings;

import java.awt.Color;
import java.awt.Font;

public interface DefaultSettings {
    /**
     * Each key's text matches its constant name; code looking settings up by string must use
     * exactly this spelling.
     */
    public static final String TAB_SIZE = "TAB_SIZE";
    public static final String LEFT_MARGIN = "LEFT_MARGIN";
    public static final String FOREGROUND = "FOREGROUND";
    public static final String BACKGROUND = "BACKGROUND";
    public static final String CARET_COLOR = "CARET_COLOR";
    public static final String SELECTION_FOREGROUND = "SELECTION_FOREGROUND";
    public static final String SELECTION_BACKGROUND = "SELECTION_BACKGROUND";
    public static final String LINE_HIGHLIGHT = "LINE_HIGHLIGHT";
    public static final String LINE_HIGHLIGHT_FOREGROUND = "LINE_HIGHLIGHT_FOREGROUND";
    public static final String LINE_HIGHLIGHT_BACKGROUND = "LINE_HIGHLIGHT_BACKGROUND";
    public static final String FONT = "FONT";
    public static final String EDITABLE = "EDITABLE";
    public static final String CARET_VISIBLE = "CARET_VISIBLE";
    public static final String CARET_BLINKS = "CARET_BLINKS";
    public static final String BLOCK_CARET = "BLOCK_CARET";
    public static final String ELECTRIC_SCROLL = "ELECTRIC_SCROLL";
    public static final String COLS = "COLS";
    public static final String ROWS = "ROWS";
    public static final String PAINT_INVALID = "PAINT_INVALID";
    public static final String BRACKET_HIGHLIGHT = "BRACKET_HIGHLIGHT";
    public static final String BRACKET_HIGHLIGHT_COLOR = "BRACKET_HIGHLIGHT_COLOR";
    public static final String EOL_MARKERS = "EOL_MARKERS";
    public static final String EOL_MARKER_COLOR = "EOL_MARKER_COLOR";
    public static final String MOUSE_WHEEL_SCROLL_AMT = "MOUSE_WHEEL_SCROLL_AMT";
    public static final String INDENT_TEXT = "INDENT_TEXT";

    /**
     * Indentation switches; both default to on.
     */
    public static final String AUTO_INDENT = "AUTO_INDENT";
    public static final String BRACKET_INDENT = "BRACKET_INDENT";

    /**
     * Colours for syntax categories of displayed text, with defaults further below.
     */
    public static final String COMMENT_COLOR = "COMMENT_COLOR";
    public static final String KEYWORD_COLOR = "KEYWORD_COLOR";
    public static final String UNPARSED_TEXT_COLOR = "UNPARSED_TEXT_COLOR";
    public static final String LITERAL_COLOR = "LITERAL_COLOR";
    public static final String IDENTIFIER_COLOR = "IDENTIFIER_COLOR";
    public static final String UNKNOWN_REF_COLOR = "UNKNOWN_REF_COLOR";

    /**
     * Read back as an int setting, with default 500.
     */
    public static final String PARSE_DELAY = "PARSE_DELAY";

    public static final String AUTO_MONITOR_PROJECT = "AUTO_MONITOR_PROJECT";


    /**
     * Integer defaults, each stored in SETTINGS with setIntSetting under its matching key.
     */
    public static final int DEFAULT_TAB_SIZE = 4;
    public static final int DEFAULT_LEFT_MARGIN = 5;
    public static final int DEFAULT_ELECTRIC_SCROLL = 3;
    public static final int DEFAULT_COLS = 80;
    public static final int DEFAULT_ROWS = 25;
    public static final int DEFAULT_MOUSE_WHEEL_SCROLL_AMT = 3;
    public static final int DEFAULT_PARSE_DELAY = 500;

    /**
     * RGB 170,170,170, a light grey for plain text on the black default background.
     */
    public static final Color DEFAULT_FOREGROUND = new Color(170, 170,170);
    public static final Color DEFAULT_BACKGROUND = Color.black;
    public static final Color DEFAULT_CARET_COLOR = Color.white;
    /**
     * RGB 0,0,128, a dark blue behind white selected text.
     */
    public static final Color DEFAULT_SELECTION_BACKGROUND = new Color(0, 0, 128);
    public static final Color DEFAULT_SELECTION_FOREGROUND = Color.white;
    public static final Color DEFAULT_LINE_HIGHLIGHT_BACKGROUND = Color.black;
    public static final Color DEFAULT_LINE_HIGHLIGHT_FOREGROUND = Color.white;
    public static final Color DEFAULT_BRACKET_HIGHLIGHT_COLOR = Color.yellow;
    public static final Color DEFAULT_EOL_MARKER_COLOR = Color.red;

    /**
     * Comment text is RGB 0,128,0 green and keywords are RGB 0,128,192 blue.
     */
    public static final Color DEFAULT_COMMENT_COLOR = new Color(0,128,0);
    public static final Color DEFAULT_KEYWORD_COLOR = new Color(0,128,192);
    public static final Color DEFAULT_UNPARSED_TEXT_COLOR = Color.red;
    public static final Color DEFAULT_LITERAL_COLOR = Color.yellow;
    /**
     * Same Color instance as DEFAULT_FOREGROUND, so identifiers look like plain text unless the
     * setting is changed.
     */
    public static final Color DEFAULT_IDENTIFIER_COLOR = DEFAULT_FOREGROUND;
    /**
     * Color.darker scales each channel by 0.7, so pure red 255,0,0 becomes 178,0,0, darker than
     * the pure red used for unparsed text.
     */
    public static final Color DEFAULT_UNKNOWN_REF_COLOR = Color.red.darker();

    /**
     * A logical font name, which the Java platform maps to an installed fixed-width font, in plain
     * style at 14 points.
     */
    public static final Font DEFAULT_FONT = new Font("Monospaced", Font.PLAIN, 14);

    /**
     * Editing, a visible blinking caret and line highlighting start on. Painting invalid areas,
     * the block caret, bracket highlighting and end-of-line markers start off.
     */
    public static final boolean DEFAULT_EDITABLE = true;
    public static final boolean DEFAULT_CARET_VISIBLE = true;
    public static final boolean DEFAULT_CARET_BLINKS = true;
    public static final boolean DEFAULT_PAINT_INVALID = false;
    public static final boolean DEFAULT_LINE_HIGHLIGHT = true;
    public static final boolean DEFAULT_BLOCK_CARET = false;
    public static final boolean DEFAULT_BRACKET_HIGHLIGHT = false;
    public static final boolean DEFAULT_EOL_MARKERS = false;

    public static final boolean DEFAULT_AUTO_INDENT = true;
    public static final boolean DEFAULT_BRACKET_INDENT = true;

    public static final boolean DEFAULT_AUTO_MONITOR_PROJECT = true;

    /**
     * A one-character String holding SyntaxDocument.TAB_CHAR, so the default indent text is a
     * single tab.
     */
    public static final String DEFAULT_INDENT_TEXT = Character.toString(SyntaxDocument.TAB_CHAR);

    /**
     * Created once when the interface is initialized; every reference to DefaultSettings.SETTINGS
     * reaches this same anonymous subclass instance.
     */
    public static final Settings SETTINGS = new Settings() {
            // Registers each key declared above with its default, through the setter matching the
            // default's type. A newly added key gets no default in SETTINGS until a matching call
            // is added here.
            protected void init() {
                setIntSetting(DefaultSettings.MOUSE_WHEEL_SCROLL_AMT, DefaultSettings.DEFAULT_MOUSE_WHEEL_SCROLL_AMT);
                setColorSetting(DefaultSettings.FOREGROUND, DefaultSettings.DEFAULT_FOREGROUND);
                setColorSetting(DefaultSettings.BACKGROUND, DefaultSettings.DEFAULT_BACKGROUND);
                setIntSetting(DefaultSettings.LEFT_MARGIN, DefaultSettings.DEFAULT_LEFT_MARGIN);
                setBooleanSetting(DefaultSettings.EDITABLE, DefaultSettings.DEFAULT_EDITABLE);
                setBooleanSetting(DefaultSettings.CARET_VISIBLE, DefaultSettings.DEFAULT_CARET_VISIBLE);
                setBooleanSetting(DefaultSettings.CARET_BLINKS, DefaultSettings.DEFAULT_CARET_BLINKS);
                setIntSetting(DefaultSettings.ELECTRIC_SCROLL, DefaultSettings.DEFAULT_ELECTRIC_SCROLL);
                setFontSetting(DefaultSettings.FONT, DefaultSettings.DEFAULT_FONT);
                setBooleanSetting(DefaultSettings.BLOCK_CARET, DefaultSettings.DEFAULT_BLOCK_CARET);
                setIntSetting(DefaultSettings.COLS, DefaultSettings.DEFAULT_COLS);
                setIntSetting(DefaultSettings.ROWS, DefaultSettings.DEFAULT_ROWS);
                setColorSetting(DefaultSettings.CARET_COLOR, DefaultSettings.DEFAULT_CARET_COLOR);
                setColorSetting(DefaultSettings.SELECTION_FOREGROUND, DefaultSettings.DEFAULT_SELECTION_FOREGROUND);
                setColorSetting(DefaultSettings.SELECTION_BACKGROUND, DefaultSettings.DEFAULT_SELECTION_BACKGROUND);
                setColorSetting(DefaultSettings.LINE_HIGHLIGHT_FOREGROUND, DefaultSettings.DEFAULT_LINE_HIGHLIGHT_FOREGROUND);
                setColorSetting(DefaultSettings.LINE_HIGHLIGHT_BACKGROUND, DefaultSettings.DEFAULT_LINE_HIGHLIGHT_BACKGROUND);
                setBooleanSetting(DefaultSettings.LINE_HIGHLIGHT, DefaultSettings.DEFAULT_LINE_HIGHLIGHT);
                setColorSetting(DefaultSettings.BRACKET_HIGHLIGHT_COLOR, DefaultSettings.DEFAULT_BRACKET_HIGHLIGHT_COLOR);
                setBooleanSetting(DefaultSettings.BRACKET_HIGHLIGHT, DefaultSettings.DEFAULT_BRACKET_HIGHLIGHT);
                setBooleanSetting(DefaultSettings.PAINT_INVALID, DefaultSettings.DEFAULT_PAINT_INVALID);
                setColorSetting(DefaultSettings.EOL_MARKER_COLOR, DefaultSettings.DEFAULT_EOL_MARKER_COLOR);
                setBooleanSetting(DefaultSettings.EOL_MARKERS, DefaultSettings.DEFAULT_EOL_MARKERS);

                // Indentation defaults: tab size, indent text stored as a String, and the two
                // indent switches.
                setIntSetting(DefaultSettings.TAB_SIZE, DefaultSettings.DEFAULT_TAB_SIZE);
                setStringSetting(DefaultSettings.INDENT_TEXT, DefaultSettings.DEFAULT_INDENT_TEXT);
                setBooleanSetting(DefaultSettings.AUTO_INDENT, DefaultSettings.DEFAULT_AUTO_INDENT);
                setBooleanSetting(DefaultSettings.BRACKET_INDENT, DefaultSettings.DEFAULT_BRACKET_INDENT);

                // Syntax colours; IDENTIFIER_COLOR receives the shared foreground Color instance.
                setColorSetting(DefaultSettings.COMMENT_COLOR, DefaultSettings.DEFAULT_COMMENT_COLOR);
                setColorSetting(DefaultSettings.KEYWORD_COLOR, DefaultSettings.DEFAULT_KEYWORD_COLOR);
                setColorSetting(DefaultSettings.UNPARSED_TEXT_COLOR, DefaultSettings.DEFAULT_UNPARSED_TEXT_COLOR);
                setColorSetting(DefaultSettings.LITERAL_COLOR, DefaultSettings.DEFAULT_LITERAL_COLOR);
                setColorSetting(DefaultSettings.IDENTIFIER_COLOR, DefaultSettings.DEFAULT_IDENTIFIER_COLOR);
                setColorSetting(DefaultSettings.UNKNOWN_REF_COLOR, DefaultSettings.DEFAULT_UNKNOWN_REF_COLOR);

                // PARSE_DELAY and AUTO_MONITOR_PROJECT are written unqualified here; inside the
                // anonymous class they still resolve to this interface's constants.
                setIntSetting(PARSE_DELAY, DefaultSettings.DEFAULT_PARSE_DELAY);

                setBooleanSetting(AUTO_MONITOR_PROJECT, DefaultSettings.DEFAULT_AUTO_MONITOR_PROJECT);
            }
        };
}
