/*
 * Shows a tiled background with an image and a progress bar while a thread loads the label and
 * title strings, then moves on to the next screen. The constructor builds the widget tree and
 * starts the thread at once. prepareLayout records the screen size and sizes the widgets from
 * Skin, and onLayoutDone lines the background tiles up with the cursor image. The thread fills
 * ResourceStrings, runs the bar for about two seconds and then picks the next screen from the
 * number of titles.
 */
import java.io.DataInputStream;
import java.io.InputStream;

public final class SplashCanvas extends BaseCanvas implements Runnable {
    private final FillLayout scene = new FillLayout();
    private final ColumnLayout menu = new ColumnLayout();
    private final TiledImage background = new TiledImage(Skin.getTileImage());
    private final Cursor cursor = new Cursor();
    private final ProgressBar progressBar = new ProgressBar();

    public SplashCanvas() {
        setRoot(scene);
        scene.addChild(background);
        scene.addChild(new AlignBox(menu));
        menu.addChild(new AlignBox(cursor));
        menu.addChild(new AlignBox(progressBar));
        // The thread starts during construction, before the canvas is registered or laid out.
        new Thread(this).start();
    }

    protected final void prepareLayout() {
        // Must come first, since the level image, the padding and the progress style all read the
        // recorded size.
        Skin.setScreenSize(getWidth(), getHeight());
        cursor.setImage(Skin.getLevelImage());
        menu.setSpacing(0, Skin.getPadding());
        progressBar.style = Skin.createProgressStyle();
    }

    public final void onLayoutDone() {
        TiledImage bg = background;
        // Tile offsets are the cursor position modulo the tile size, kept non-negative: with
        // 64-pixel tiles, x 100 gives 36 and x -10 gives 54.
        int ox = cursor.getXOffsetTo(scene);
        int oy = cursor.getYOffsetTo(scene);
        if (bg.image != null) {
            int offsetX;
            if ((offsetX = ox % bg.image.getWidth()) < 0) {
                offsetX += bg.image.getWidth();
            }
            bg.offsetX = offsetX;
            int offsetY;
            if ((offsetY = oy % bg.image.getHeight()) < 0) {
                offsetY += bg.image.getHeight();
            }
            bg.offsetY = offsetY;
        }
    }

    public final void run() {
        try {
            // The resource holds five UTF strings, then an unsigned byte count, then that many UTF
            // titles, read in this order.
            InputStream s = new ResourceStrings().getClass().getResourceAsStream("/0");
            DataInputStream in = new DataInputStream(s);
            ResourceStrings.exitLabel = in.readUTF();
            ResourceStrings.backLabel = in.readUTF();
            ResourceStrings.openLabel = in.readUTF();
            ResourceStrings.startLabel = in.readUTF();
            ResourceStrings.endLabel = in.readUTF();
            int count;
            ResourceStrings.titles = new String[count = in.readUnsignedByte()];
            for (int i = 0; i < count; i++) {
                ResourceStrings.titles[i] = in.readUTF();
            }
            in.close();
            s.close();
        } catch (Exception ex) {}
        // Runs 21 ticks of 100 ms. permille runs from 0 to 1000, and tick 1000 gives 500.
        for (int tick = 0; tick <= 2000; tick += 100) {
            progressBar.permille = tick * 1000 / 2000;
            progressBar.requestRepaint();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ie) {}
        }
        int len;
        // With no titles the splash is popped. One title opens book 0 directly, and more titles
        // show the menu in place of the splash.
        if ((len = ResourceStrings.titles.length) == 0) {
            GameMidlet.popScreen();
        } else if (len == 1) {
            MenuScreen.openPage(0, true);
        } else {
            GameMidlet.replaceScreen(new MenuScreen());
        }
    }
}
