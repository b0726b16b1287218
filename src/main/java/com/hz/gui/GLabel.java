/*
 * A text label widget that draws optional framed, colored and image backgrounds, a single line of
 * plain, bordered or rich text, and small status icons in front of the text. When the text is
 * wider than the space inside the insets, cycle() shifts scrollOffset step by step so the text
 * moves across a clipped area. The move is either one-way with wrap-around or back and forth.
 * Behaviour switches are packed as bits in one int, read and written through isSetting and
 * setSetting. Text changes recompute the cached string width and the scroll need, and paint reads
 * vmData geometry, the flags and the offset each frame.
 */
package com.hz.gui;

import com.hz.common.Tool;
import com.hz.common.Utilities;
import com.hz.image.ImageSet;
import com.hz.main.GameCanvas;
import com.hz.main.GameView;
import com.hz.main.GameWorld;
import com.hz.string.PowerString;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GLabel extends GWidget implements IGCycle, IGPaint {
    /**
     * Bit masks for labSetting; each constant uses a distinct bit, from 1 for the rightward-scroll
     * phase up to 32768 for the GM icon.
     */
    protected static final short IS_SIMPLE_BORDER = 128;
    public static final byte QQSUPER = 50;
    public static final short IS_VIP_ICON = 16384;
    public static final short IS_PHOTO_ICON = 8192;
    public static final short IS_MONEY_ICON = 4096;
    public static final short IS_MISSION_ICON = 1024;
    /**
     * Declared as int because 32768 is outside the range of short.
     */
    public static final int IS_GM_ICON = 32768;
    public static final short IS_HOT_KEY = 2048;
    public static final short IS_FLICKER = 256;
    private static final byte FOUCS_SCROLL = 16;
    private static final byte IS_LEFT_RIGHT_BGCOLORDISABLE = 32;
    private static final byte IS_UNDER = 64;
    private static final byte SINGLE_DIR_SCROLL = 8;
    private static final int DEFULT_SPEED_DIS = 3;
    private static final int DEFULT_SPEED = 6;
    private static final byte IS_RIGHTS_CROLL = 1;
    public static final short IS_HAS_UNDER_LINE = 512;
    private static final byte NEED_EXECUTE_CYCLE = 2;
    private static final byte NEED_SCROLL = 4;
    public int anchor;
    int bgAnchor;
    int bgFrameIndex;
    int bgFrameSelectIndex;
    ImageSet bgRes;
    /**
     * A value of -1 means no icon of that slot is drawn; paint only draws or reserves space when
     * the value is 0 or more.
     */
    byte iconValue = -1;
    byte iconValue2 = -1;
    byte iconValue3 = -1;
    int bottomCornFrameIndex;
    int cornFrameIndex;
    ImageSet cornerRes;
    /**
     * Holds every on/off option of the label as bits of the constants above.
     */
    private int labSetting;
    String label;
    public int labelColor;
    PowerString powerLabel;
    /**
     * Horizontal pixel shift added to the text's x position; 0 means unscrolled, negative values
     * move the text left.
     */
    int scrollOffset;
    public int selectLabelColor;
    /**
     * Pixels moved per scroll step.
     */
    int speed = 6;
    /**
     * Counts cycles between scroll steps; a step happens only once it has reached speedDis.
     */
    int speedCount;
    int speedDis = 3;
    /**
     * Cached width of the current text, refreshed by resetSize and used to decide and bound
     * scrolling.
     */
    int strWidth;
    /**
     * Horizontal space reserved in front of the text for each icon kind; the HALF values centre
     * each icon within its space.
     */
    private static final int MONEY_ICON_WIDTH = 24;
    private static final int MONEY_ICON_WIDTH_HALF = 12;
    private static final int MONEY_ICON_VIP_WIDTH = 20;
    private static final int MONEY_ICON_VIP_WIDTH_HALF = 10;
    private static final int MISSION_ICON_WIDTH = 16;
    private static final int MISSION_ICON_WIDTH_HALF = 8;
    private static final int HOT_KEY_WIDTH = 10;
    private static final int HOT_KEY_WIDTH_HALF = 5;
    private static final int GM_ICON_WIDTH = 30;
    private static final int GM_ICON_WIDTH_HALF = 15;
    private static final int MONEY_ICON_VIP_LEVEL_WIDTH = 28;
    private static final int MONEY_ICON_VIP_LEVEL_WIDTH_HALF = 10;
    /**
     * Colours passed to GameView.drawBoxLines after the frame box is drawn.
     */
    int[] underLineColorTable;

    /**
     * Sets or clears every bit of key in labSetting without touching the others.
     */
    public void setSetting(int key, boolean toSet) {
        if (toSet) {
            labSetting |= key;
        } else {
            labSetting &= ~key;
        }
    }

    protected boolean isSetting(int key) {
        return (labSetting & key) != 0;
    }

    public GLabel(int[] _vmd) {
        super(_vmd);

        // Starts in two-way scroll mode; bit 8 is SINGLE_DIR_SCROLL.
        setSetting(8, false);

        // -1 means no text border, which makes paintLabel use a plain drawString.
        borderColor = -1;
        selectBorderColor = -1;

        setType(4);
    }

    /**
     * For VIP icons the incoming level is shifted down by one, so level 3 is stored as frame 2 and
     * a level of 0 or less becomes -1. A VIP value below 1 after the shift is kept only when
     * GameWorld.isHasVipItem() is true; otherwise neither the value nor the flag changes. No
     * resize is done here; paint makes room for the icon by shifting the text.
     */
    public void setIconValue(byte _iconValue, int type) {
        if (type == IS_VIP_ICON) {
            if (_iconValue > 0) {
                _iconValue--;
            } else {
                _iconValue = -1;
            }
        }
        if ((type != IS_VIP_ICON) || (GameWorld.isHasVipItem())
                || (_iconValue >= 1)) {
            iconValue = _iconValue;

            setSetting(type, true);
        }
    }

    /**
     * Stores the second icon value and turns on the given flag; paint draws this slot only with
     * IS_PHOTO_ICON.
     */
    public void setIconValue2(byte _iconValue2, int type) {
        iconValue2 = _iconValue2;
        setSetting(type, true);
    }

    /**
     * Stores the third icon value and turns on the given flag; paint draws this slot only with
     * IS_GM_ICON.
     */
    public void setIconValue3(byte _iconValue3, int type) {
        iconValue3 = _iconValue3;
        setSetting(type, true);
    }

    /**
     * Advances the scroll by one step every speedDis + 1 calls; with speedDis 3 the counter goes
     * 0,1,2,3 and the fourth call moves the text by speed pixels.
     */
    private void computeScroll() {
        if (speedCount < speedDis) {
            speedCount++;
        } else {
            speedCount = 0;

            // Rightward phase: the text moves right until the offset passes 2, then the flag drops
            // and it moves left again.
            if (isSetting(IS_RIGHTS_CROLL)) {
                if (scrollOffset > 2) {
                    setSetting(IS_RIGHTS_CROLL, false);
                } else {
                    scrollOffset += speed;
                }
            } else {
                // temp is the inner width minus the text width, the offset at which the text's
                // right end reaches the right edge. Example: inner 100 and text 160 give -60, so
                // the text moves left until the offset drops below -62 (-66 with speed 6), then
                // turns and climbs back to 6.
                int temp;
                // In two-way mode, turn back once the text's right end has passed the visible area
                if ((isSetting(8))
                        || (scrollOffset >= (temp = vmData[4] - strWidth - vmData[8]
                                - vmData[10]) - 2)) {
                    scrollOffset -= speed;

                    // One-way mode wraps: once the text is fully off the left side, it restarts at
                    // the right edge of the inner area.
                    if ((scrollOffset + strWidth < 0) && (isSetting(8))) {
                        scrollOffset = vmData[4] - vmData[8] - vmData[10];
                    }
                } else {
                    setSetting(IS_RIGHTS_CROLL, true);
                }
            }
        }
    }

    /**
     * Only grows the minimum size to fit the text, then clamps it to the maximum size; it never
     * shrinks a larger minimum already set.
     */
    protected void resetSize() {
        int label_w = getBaseFontHeight();
        strWidth = getStringWidth();
        if (label_w > getMinH()) {
            setMinHeight(label_w);
        }
        if (strWidth > getMinW()) {
            setMinWidth(strWidth);
        }
        if (getMinW() > getMaxW()) {
            setMinWidth(getMaxW());
        }
        if (getMinH() > getMaxH()) {
            setMinHeight(getMaxH());
        }
    }

    /**
     * Rich text, when present, takes priority over the plain label for both height and width.
     */
    protected int getBaseFontHeight() {
        return powerLabel != null ? powerLabel.getHeight() : font
                .getHeight();
    }

    protected int getStringWidth() {
        return powerLabel != null ? powerLabel.getWidth()
                : label == null ? 0 : (font.stringWidth(label));
    }

    /**
     * Scrolling is needed only when the width left after subtracting vmData[8] and vmData[10] from
     * vmData[4] is less than the text width. Every call restarts the scroll from offset 0 in the
     * leftward phase.
     */
    private void setScroll() {
        int clipWidth = vmData[4];

        clipWidth -= vmData[8] + vmData[10];

        if (clipWidth < strWidth) {
            setSetting(NEED_SCROLL, true);
        } else {
            setSetting(NEED_SCROLL, false);
        }

        scrollOffset = 0;
        setSetting(IS_RIGHTS_CROLL, false);
    }

    /**
     * Draws in order the frame box and lines, the image background, the text, an optional
     * underline, then the icons, so later parts cover earlier ones.
     */
    public void paint() {
        int[] parentIntersect;
        Graphics g = GameCanvas.g;
        // Inside a scrolling parent, drawing is limited to the visible part of the parent.
        // Otherwise parentIntersect is the whole screen and the clip is this widget's own
        // rectangle.
        if (parentNeedScroll()) {
            parentIntersect = getIntersect();
            g.setClip(parentIntersect[0], parentIntersect[1],
                    parentIntersect[2], parentIntersect[3]);
        } else {
            parentIntersect = new int[4];
            parentIntersect[2] = GameCanvas.SCREEN_WIDTH;
            parentIntersect[3] = GameCanvas.SCREEN_HEIGHT;
            g.setClip(vmData[6], vmData[7], vmData[4], vmData[5]);
        }
        int x;
        int y;
        if (isFocus()) {
            x = vmData[6];
            y = vmData[7];
            int w = vmData[4];
            int h = vmData[5];
            int[] focus_colorTable;
            focus_colorTable = getFocusColorTable();
            int tempW = 0;
            // With IS_LEFT_RIGHT_BGCOLORDISABLE, the frame is widened by the colour table's length
            // on both sides.
            if (isSetting(IS_LEFT_RIGHT_BGCOLORDISABLE)
                    && (focus_colorTable != null)) {
                x -= focus_colorTable.length;
                w += 2 * focus_colorTable.length;
            }
            GameView.drawFrameBox(g, x, y, w, h,
                    focus_colorTable, getFocusShadeColorTable(), getFocusFragmentTable(),
                    cornerRes, cornFrameIndex, bottomCornFrameIndex);

            // The inner lines are inset by the length of the normal colour table minus one even
            // when focused. They are only moved vertically when the side-extension flag is off.
            if (colorTable != null) {
                tempW = colorTable.length - 1;
            }
            if (!isSetting(IS_LEFT_RIGHT_BGCOLORDISABLE)) {
                y += tempW;
                h -= 2 * tempW;
            }
            GameView.drawBoxLines(g, underLineColorTable,
                    x + tempW, y, w - 2 * tempW
                    - 1, h, isSetting(IS_UNDER), true);

        } else {
            if (colorTable != null) {
                x = vmData[6];
                y = vmData[7];
                int w = vmData[4];
                int h = vmData[5];
                if (isSetting(IS_LEFT_RIGHT_BGCOLORDISABLE)) {
                    x -= colorTable.length;
                    w += 2 * colorTable.length;
                }
                GameView.drawFrameBox(g, x, y, w, h,
                        colorTable, getShadeColorTable(), getFragmentTable(),
                        cornerRes, cornFrameIndex, bottomCornFrameIndex);
                int tempW = colorTable.length - 1;
                if (!isSetting(IS_LEFT_RIGHT_BGCOLORDISABLE)) {
                    y += tempW;
                    h -= 2 * tempW;
                }
                GameView.drawBoxLines(g, underLineColorTable,
                        x + tempW, y, w - 2 * tempW
                        - 1, h, isSetting(IS_UNDER), false);
            }
        }
        // bgAnchor uses the MIDP Graphics bits HCENTER 1, RIGHT 8, VCENTER 2 and BOTTOM 32. The
        // drawing point is moved to the matching spot inside the widget, so the image lands at
        // centre or edge.
        if (bgRes != null) {
            x = vmData[6];
            y = vmData[7];
            if ((bgAnchor & 0x1) != 0) {
                x += getW() >> 1;
            } else if ((bgAnchor & 0x8) != 0) {
                x += getW();
            }
            if ((bgAnchor & 0x2) != 0) {
                y += getH() >> 1;
            } else if ((bgAnchor & 0x20) != 0) {
                y += getH();
            }

            int bg = isFocus() ? bgFrameSelectIndex : bgFrameIndex;
            bgRes.drawFrame(g, bg, x, y, 0, bgAnchor);
        }
        if (label != null || powerLabel != null) {
            // l, t, w and h form the text area: the widget origin plus the offsets at vmData[17]
            // and vmData[18] and the top-left insets, with width and height reduced by both
            // insets.
            int l = vmData[17] + vmData[6] + vmData[8];
            int t = vmData[18] + vmData[7] + vmData[9];
            int w = vmData[4] - vmData[8] - vmData[10];
            int h = vmData[5] - vmData[9] - vmData[11];

            int curx = l + scrollOffset;
            int cury = t;


            int iconWidth = 0;
            // Each icon kind moves the text right by its full width. The available width w shrinks
            // by the full width for mission icons but only by half for money icons (24 against 12)
            // and by 10 for VIP icons.
            if (iconValue >= 0) {
                if (isSetting(IS_MISSION_ICON)) {
                    curx += MISSION_ICON_WIDTH;
                    iconWidth = MISSION_ICON_WIDTH;
                    w -= MISSION_ICON_WIDTH;
                } else if (isSetting(IS_MONEY_ICON)) {
                    curx += MONEY_ICON_WIDTH;
                    iconWidth = MONEY_ICON_WIDTH;
                    w -= MONEY_ICON_WIDTH_HALF;
                } else if (isSetting(IS_VIP_ICON)) {
                    iconWidth = MONEY_ICON_VIP_LEVEL_WIDTH;
                    w -= MONEY_ICON_VIP_WIDTH_HALF;
                    curx += iconWidth;
                }

            }
            if ((iconValue3 >= 0)) {
                if (isSetting(IS_GM_ICON)) {
                    curx += GM_ICON_WIDTH;
                    w -= GM_ICON_WIDTH;
                }
            }
            if ((iconValue2 >= 0)) {
                if (isSetting(IS_PHOTO_ICON)) {
                    curx += MISSION_ICON_WIDTH;
                    w -= MISSION_ICON_WIDTH;
                }
            }
            // HCENTER or RIGHT in the anchor move the x position into the middle or to the end of
            // the width left after the icons.
            int newanchor = anchor;
            if ((newanchor & 0x1) != 0) {
                curx += w / 2;
            } else if ((newanchor & 0x8) != 0) {
                curx += w;
            }
            // MIDP drawString does not accept VCENTER, so it is swapped for TOP and the text is
            // centred by hand. Example: h 30 and font 16 give cury = t + 7.
            if ((newanchor & 0x2) != 0) {
                newanchor &= ~0x2;
                cury += (h - getBaseFontHeight()) / 2;
                newanchor |= 0x10;
            } else if ((newanchor & 0x20) != 0) {
                // For BOTTOM the baseline point sits where a centred text would end: with h 30 and
                // font 16 that is t + 23.
                cury += h - (h - getBaseFontHeight()) / 2;
            }

            // The text is clipped to both the parent's visible area and the text area, so scrolled
            // text never draws outside the insets.
            int[] ret = Tool.rectGetIntersection(parentIntersect[0],
                    parentIntersect[1], parentIntersect[2], parentIntersect[3],
                    l, t, w, h);
            g.setClip(ret[0], ret[1], ret[2], ret[3]);
            paintLabel(g, curx, cury, newanchor);

            // The underline spans the text area from l + 1 to l + w - 1, on its last row, in the
            // same colour as the text.
            if (isSetting(IS_HAS_UNDER_LINE)) {
                int color = isFocus() ? selectLabelColor : labelColor;
                int tempY = t + h - 1;
                int lineStartX = l + 1;
                int lineEndX = lineStartX + w - 2;
                g.setColor(color);
                g.drawLine(lineStartX, tempY, lineEndX, tempY);
            }

            if (iconValue >= 0) {
                if (isSetting(IS_MISSION_ICON)) {
                    if (GameView.signSet != null) {
                        GameView.signSet.drawFrame(g, iconValue,
                                l + MISSION_ICON_WIDTH_HALF, t + h / 2, 0, 3);
                    }
                } else if (isSetting(IS_MONEY_ICON)) {
                    if (GameView.moneySet != null) {
                        GameView.moneySet.drawFrame(g, iconValue,
                                l + MONEY_ICON_WIDTH_HALF, t + h / 2, 0, 3);
                    }
                } else if (isSetting(IS_VIP_ICON)) {
                    // VIP values of 50 or more come from the qqsuper image set with 50 taken off,
                    // so 52 draws its frame 2.
                    if (iconValue >= QQSUPER) {
                        if (GameView.qqsuper != null) {
                            GameView.qqsuper.drawFrame(g, iconValue - QQSUPER, l
                                    + MONEY_ICON_VIP_WIDTH_HALF, t + h / 2, 0, 3);
                        }
                    } else {
                        if (GameView.vipLevelSet != null) {
                            GameView.vipLevelSet.drawFrame(g, iconValue, l
                                    + MONEY_ICON_VIP_WIDTH_HALF, t + h / 2, 0, 3);
                        }
                    }
                }
            }
            // The GM icon is placed right after the first icon's space. The photo icon goes after
            // both, but only when gmSet existed and the GM icon was drawn.
            if ((iconValue3 >= 0) && isSetting(IS_GM_ICON)) {
                if (GameView.gmSet != null) {
                    GameView.gmSet.drawFrame(g, iconValue3, l + iconWidth
                            + GM_ICON_WIDTH_HALF, t + h / 2, 0, 3);
                    iconWidth += GM_ICON_WIDTH;
                }
            }
            if ((iconValue2 >= 0) && isSetting(IS_PHOTO_ICON)) {
                if (GameView.iconSet != null) {
                    GameView.iconSet.drawFrame(g, iconValue2, l + iconWidth
                            + MISSION_ICON_WIDTH_HALF, t + h / 2, 0, 3);
                }
            }
        }

        // Resets the clip and font so widgets painted later are not limited by this label's clip
        // or changed font.
        g.setClip(0, 0, GameCanvas.SCREEN_WIDTH, GameCanvas.SCREEN_HEIGHT);
        g.setFont(Utilities.FONT);
    }

    /**
     * paint calls this only when label or powerLabel is set, so when powerLabel is null here,
     * label is not null.
     */
    protected void paintLabel(Graphics g, int curx, int cury, int newanchor) {
        int color = isFocus() ? selectLabelColor : labelColor;
        if (powerLabel != null) {
            g.setColor(color);
            powerLabel.draw(g, curx, cury, newanchor);
        } else {
            int bc = isFocus() ? selectBorderColor : borderColor;
            g.setFont(font);
            // A border colour of -1 means no border. Otherwise IS_SIMPLE_BORDER picks the simple
            // border drawing over the full one.
            if (bc != -1) {
                if (isSetting(IS_SIMPLE_BORDER)) {
                    GameView.drawSimpleBorderString(g, bc, color, label, curx,
                            cury, newanchor);
                } else {
                    GameView.drawBorderString(g, bc, color, label, curx,
                            cury, newanchor);
                }
            } else {
                g.setColor(color);
                g.drawString(label, curx, cury, newanchor);
            }
        }
    }

    /**
     * Runs only when both NEED_EXECUTE_CYCLE and NEED_SCROLL are set. With focus-scroll on, the
     * text moves only while this label or its parent has focus, and the offset returns to 0
     * otherwise.
     */
    public void cycle() {
        if (needExecuteCycle()) {
            if (isSetting(FOUCS_SCROLL) && !isFocus()) {
                GContainer parent = getParent();
                if (parent == null || !parent.isFocus()) {
                    resetOffSet();
                    return;
                }
            }
            computeScroll();
        }
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public String getText() {
        return label;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int color) {
        labelColor = color;
    }

    public int getSelectLabelColor() {
        return selectLabelColor;
    }

    public int getAnchor() {
        return anchor;
    }

    public int[] getBackColorTable() {
        return colorTable;
    }

    public ImageSet getCornerRes() {
        return cornerRes;
    }

    public int getCornFrameIndex() {
        return cornFrameIndex;
    }

    public int getBottomCornFrameIndex() {
        return bottomCornFrameIndex;
    }

    public ImageSet getBGRes() {
        return bgRes;
    }

    public int getbgFrameIndex() {
        return bgFrameIndex;
    }

    public int getbgFrameSelectIndex() {
        return bgFrameSelectIndex;
    }

    public int getbgAnchor() {
        return bgAnchor;
    }

    public int getBorderColor() {
        return borderColor;
    }
    /**
     * Also copied into clones by getLabelData; -1 means no border.
     */
    int borderColor;
    int selectBorderColor;

    public int getSelectBorderColor() {
        return selectBorderColor;
    }

    public boolean getIsLeftRightBgColorDisable() {
        return isSetting(IS_LEFT_RIGHT_BGCOLORDISABLE);
    }

    public int[] getLineColorTable() {
        return underLineColorTable;
    }

    public boolean getLineColorIsUnder() {
        return isSetting(IS_UNDER);
    }

    public boolean isSingleDirScroll() {
        return isSetting(SINGLE_DIR_SCROLL);
    }

    /**
     * A label scrolls only if cycling was enabled and its text is wider than the space inside the
     * insets.
     */
    public boolean needExecuteCycle() {
        return isSetting(NEED_EXECUTE_CYCLE) && isSetting(NEED_SCROLL);
    }

    public void resetOffSet() {
        scrollOffset = 0;
    }

    /**
     * The colour table is always replaced, even by null. The corner image and its frame indices
     * change only when a non-null corner image is given.
     */
    public void setBack(int[] _colorTable,
            ImageSet _cornerRes, int index, int Bottomindex) {
        colorTable = _colorTable;
        if (_cornerRes != null) {
            cornerRes = _cornerRes;

            cornFrameIndex = index;
            bottomCornFrameIndex = Bottomindex;
        }
    }

    public void setBack(int[] _colorTable,
            ImageSet _cornerRes, int index) {
        setBack(_colorTable, _cornerRes, index, index);
    }

    public void setBackground(ImageSet res, int frameIdx, int selectFrameIdx,
            int achor) {
        bgRes = res;
        bgFrameSelectIndex = selectFrameIdx;
        bgFrameIndex = frameIdx;
        bgAnchor = achor;
    }

    public void setBounds(int l, int t, int width, int height) {
        super.setBounds(l, t, width, height);
        setScroll();
    }

    /**
     * Passing -1 as selectColor makes the focused text colour equal to the normal one.
     */
    public void setData(String str, int color, int selectColor, int _anchor) {
        label = str;
        labelColor = color;
        selectLabelColor = color;
        if (selectColor != -1) {
            selectLabelColor = selectColor;
        }

        anchor = _anchor;

        resetSize();
        setScroll();
    }

    public void setLeftRightBgColorDisable(boolean disable) {
        setSetting(IS_LEFT_RIGHT_BGCOLORDISABLE, disable);
    }

    public void setLineColorTable(int[] _underLineColorTable, boolean isUnder) {
        underLineColorTable = _underLineColorTable;

        setSetting(IS_UNDER, isUnder);
    }

    /**
     * Until a select border colour is set, it follows the normal border colour; the constructor
     * leaves it at -1, so the first call sets both.
     */
    public void setBorderColor(int _color) {
        borderColor = _color;
        if (selectBorderColor == -1) {
            selectBorderColor = borderColor;
        }
    }

    public void setSelectBorderColor(int _color) {
        selectBorderColor = _color;
    }

    /**
     * Updates size and the cached width but does not re-evaluate whether scrolling is needed.
     */
    public void setFont(Font ft) {
        super.setFont(ft);
        resetSize();
    }

    public void setNeedExecuteCycle(boolean v) {
        setSetting(NEED_EXECUTE_CYCLE, v);
        if (!v) {
            resetOffSet();
        }
    }

    public void setFoucsScroll(boolean v) {
        setSetting(FOUCS_SCROLL, v);
    }

    /**
     * Losing focus puts the text back at its unscrolled position.
     */
    public void setFocus(boolean v) {
        super.setFocus(v);
        if (!v) {
            resetOffSet();
        }
    }

    /**
     * Sets the offset as a percentage of the inner width; inner width 100 and scale 50 give 50.
     */
    public void setOffsetScale(int scale) {
        scrollOffset = (vmData[4] - vmData[8] - vmData[10]) * scale / 100;
    }

    public void setScrollOffset(int _scrollOffset) {
        scrollOffset = _scrollOffset;
    }

    public void setSingleDirScroll(boolean v) {
        setSetting(SINGLE_DIR_SCROLL, v);
    }

    public void setSpeed(int num) {
        speed = num;
    }

    public void setSpeedDis(int num) {
        speedDis = num;
    }

    /**
     * Does not clear powerLabel, so once rich text is set it keeps priority for drawing and
     * sizing.
     */
    public void setText(String str) {
        label = str;
        resetSize();
        setScroll();
    }

    /**
     * Parses the string with the current font; changing the font later does not rebuild it.
     */
    public void setPowerText(String str) {
        powerLabel = PowerString.createPowerString(str, font);
        resetSize();
        setScroll();
    }

    /**
     * Builds a copy from a copy of vmData, then adds base-class data and all label fields.
     */
    public GWidget getClone() {
        GLabel com =
                new GLabel(getVMDataCopy());
        super.setCloneData(com);

        getLabelData(com);
        return com;
    }

    /**
     * Object and array fields such as ImageSets, powerLabel and underLineColorTable are shared
     * with the clone, not copied. labSetting is copied last, so the clone keeps every flag,
     * including the scroll direction and the single-direction bit cleared in the constructor.
     */
    protected void getLabelData(GLabel com) {
        com.anchor = anchor;

        com.selectLabelColor = selectLabelColor;
        com.labelColor = labelColor;
        com.borderColor = borderColor;
        com.selectBorderColor = selectBorderColor;

        com.cornerRes = cornerRes;
        com.cornFrameIndex = cornFrameIndex;
        com.bottomCornFrameIndex = bottomCornFrameIndex;

        com.bgRes = bgRes;
        com.bgFrameIndex = bgFrameIndex;
        com.bgFrameSelectIndex = bgFrameSelectIndex;
        com.bgAnchor = bgAnchor;

        com.label = label;
        com.powerLabel = powerLabel;
        com.strWidth = strWidth;

        com.iconValue = iconValue;
        com.iconValue2 = iconValue2;
        com.iconValue3 = iconValue3;

        com.scrollOffset = scrollOffset;

        com.speed = speed;
        com.speedDis = speedDis;
        com.speedCount = speedCount;

        com.underLineColorTable = underLineColorTable;
        com.labSetting = labSetting;
    }
}
