/*
 * Downloads one file split across several URLs in a small window. After the user picks a save
 * path, one PartDownload is created per URL, given its index and the URL count. A background loop
 * then polls their downloaded flags every half second while showing the running byte total. Once
 * all parts report done, it stops them and starts a Merger for the target with the same part count
 * and part size.
 */
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;

class Downloader extends Frame implements Runnable {
    /**
     * Passed unchanged to every PartDownload and later to the Merger.
     */
    int bytesPerPart = 0;
    Thread thread;
    String[] urls = new String[0];
    TextField loadedField;
    TextArea logArea;
    PartDownload[] parts = new PartDownload[0];
    String target = "";
    /**
     * Running total of bytes reported through add; the polling loop copies it into loadedField.
     */
    int bytesLoaded = 0;
    /**
     * Cleared once all parts are done, which ends the loop in run.
     */
    boolean running = true;

    public Downloader(String[] urls, int bytesPerPart) {
        super("Download");
        pack();
        resize(300,300);
        setLayout(null);
        this.urls = urls;
        this.bytesPerPart = bytesPerPart;
        loadedField = new TextField("loaded: 0");
        logArea = new TextArea();
        add(loadedField);
        add(logArea);
        loadedField.reshape(10,40,280,27);
        logArea.reshape(10,70,280,220);
        // The window is shown before the thread starts, so the save dialog opened in run has a
        // visible frame as its parent.
        show();
        thread = new Thread(this);
        thread.start();
    }

    public void complete() {
        logArea.appendText("complete: " + bytesLoaded + " target: " + target);
    }

    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            hide();
        }
        // Returning false leaves the event to default handling; closing only hides the window and
        // does not stop the polling thread.
        return false;
    }

    public void run() {
        FileDialog fd = new FileDialog(this, "save file", FileDialog.SAVE);
        fd.show();
        // A cancelled dialog gives no file, and nothing is downloaded.
        if (fd.getFile() == null) {
            hide();
            return;
        }
        target = fd.getDirectory()+fd.getFile();
        logArea.appendText("target: " + target + "\n" + "URLs: \n");
        for (int i = 0; i < urls.length; i++) {
            logArea.appendText(urls[i] + "\n");
        }
        parts = new PartDownload[urls.length];
        for (int i = 0; i < urls.length; i++) {
            // Each part gets the shared target, its own URL, the part size, its index i and the
            // total count.
            parts[i] = new PartDownload(this,target,urls[i],bytesPerPart,i, urls.length);
        }
        while (running) {
            try {
                // Polling interval: the shown count and the done check refresh at most twice a
                // second.
                Thread.sleep(500);//wartet auf downloadPart-threads
                loadedField.setText("loaded: "+bytesLoaded);
                boolean done = true;
                boolean onedone = false;
                for (int i = 0; i < urls.length; i++) {
                    if (!parts[i].downloaded) {
                        done = false;
                    } else {
                        onedone = true;
                    }
                }
                // Once every part reports downloaded, every part's running flag is cleared.
                if (done) {
                    for (int i = 0; i < urls.length; i++) {
                        parts[i].running = false;
                    }
                }
                // The loop ends after the first pass with done true, so only one Merger is
                // created.
                if (done) {
                    running = false;
                    logArea.appendText("all parts downloaded!\nmerging now...\n");
                    new Merger(this, target, urls.length, bytesPerPart);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Synchronized so increments from several callers at once are not lost; calls with 100 and 250
     * raise the total by 350.
     */
    public synchronized void add (int zahl) {
        bytesLoaded += zahl;
    }
}
