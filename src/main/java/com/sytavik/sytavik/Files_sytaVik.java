/*
 * Works out where the app's files live and opens streams on them. From KLEINER_VERSION on, private
 * files go to the app's files directory; on older systems they go to "_sytaVik/" on external
 * public storage. Pictures, documents and music always use the public Pictures, Documents and
 * Music directories. Streams come from lesen and schreiben, which log and return null instead of
 * throwing, and copy accepts such nulls and closes whatever it gets. The import routines walk the
 * old folder or a Storage Access Framework tree and pass each file through ziel, which sends
 * top-level and DiaShow images to Pictures and everything else to the private directory.
 */
package com.sytavik.sytavik;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Dateien der App. Ab KLEINER_VERSION (Android 10) liegen sie im privaten Verzeichnis der App,
 * davor wie bei den Versionen vor 2.3.0 im Ordner "_sytaVik/" des externen Speichers.
 * Bilder liegen in Pictures/ (wie in Allgemeine_Routienen.getFileIncPath), Sicherungskopien und
 * Archive gehen nach Documents/, Musik und Playlisten liegen in Music/.
 */
public final class Files_sytaVik {

    /**
     * Version threshold checked by ordner: below it, private files stay in the old shared folder.
     */
    public static final int KLEINER_VERSION = Build.VERSION_CODES.Q;

    /**
     * Only static members, shared by every caller, so s_Context below is process-wide state.
     */
    public static final class Metoden {

        private static final String TAG = "Files_sytaVik : ";
        private static final String ALTER_ORDNER = "_sytaVik/";
        private static final String DIASHOW = "DiaShow/";
        private static final String UI = "sytaVik_UI.xml";
        private static final String SZENE = "sytavik_scene.xml";
        private static final String E_MAIL = "sytavik_e_mail.xml";
        private static final String ZEIT = "sytavik_time.xml";
        private static final String GRUPPENADRESSEN = "sytavik_ga.xml";
        private static final String ETS_KEY = "sytavik_ets_keyfile.xml";

        // Für die Aufrufe ohne Context; wird ab KLEINER_VERSION von Application_Main gesetzt.
        private static Context s_Context = null;

        /**
         * Must be called before any context-less call on KLEINER_VERSION or later, such as
         * rename_sytavik_time or copyLoggerFiles; otherwise ordner has no context to use.
         */
        public static void setContext(Context context) {
            s_Context = context;
        }

        private static File alterOrdner() {
            return Environment.getExternalStoragePublicDirectory(ALTER_ORDNER);
        }

        /**
         * With pfad "Logger/": below KLEINER_VERSION this gives <external
         * storage>/_sytaVik/Logger/, from then on <filesDir>/Logger/. From KLEINER_VERSION on,
         * either the context argument or s_Context must be non-null.
         */
        private static File ordner(Context context, String pfad) {
            if (Build.VERSION.SDK_INT < KLEINER_VERSION) {
                return new File(alterOrdner(), pfad);
            }
            return new File((context != null ? context : s_Context).getFilesDir(), pfad);
        }

        /**
         * pfad is relative and ends with "/" or is empty, so it joins cleanly with name.
         */
        private static File datei(Context context, String pfad, String name) {
            return new File(ordner(context, pfad), name);
        }

        // verzeichnis ist ein Environment.DIRECTORY_..., null steht für Documents
        private static File oeffentlich(String pfad, String verzeichnis) {
            return new File(Environment.getExternalStoragePublicDirectory(verzeichnis == null ? Environment.DIRECTORY_DOCUMENTS : verzeichnis), pfad);
        }

        private static File musik(String pfad) {
            return oeffentlich(pfad, Environment.DIRECTORY_MUSIC);
        }

        private static File bilder(String pfad, String name) {
            return new File(oeffentlich(pfad, Environment.DIRECTORY_PICTURES), name);
        }

        /**
         * The check ignores case, so "FOTO.JPG" counts as an image but "a.jpeg" does not.
         */
        private static boolean istBild(String name) {
            String klein = name.toLowerCase();
            return klein.endsWith(".jpg") || klein.endsWith(".png");
        }

        /**
         * Returns null when the file is missing; melden only decides whether that gets logged.
         */
        private static InputStream lesen(File file, boolean melden) {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                if (melden) {
                    Application_Main.Logger.error("{}Datei nicht gefunden: {}", TAG, file);
                }
                return null;
            }
        }

        /**
         * Creates missing parent folders first. ueberschreiben true truncates the file; false
         * appends, because FileOutputStream receives the negated flag. Returns null on failure,
         * which copy accepts.
         */
        private static OutputStream schreiben(File file, boolean ueberschreiben) {
            File ordner = file.getParentFile();
            if (ordner != null) {
                ordner.mkdirs();
            }
            try {
                return new FileOutputStream(file, !ueberschreiben);
            } catch (FileNotFoundException e) {
                Application_Main.Logger.error("{}Datei kann nicht geschrieben werden: {} e:{}", TAG, file, e.toString());
                return null;
            }
        }

        // Kopiert und schließt beide Streams; fehlt einer, wird nichts kopiert.
        public static void copy(InputStream inputStream, OutputStream outputStream) {
            // try-with-resources skips null resources, so a null stream is still safe here and the
            // other one is still closed.
            try (InputStream in = inputStream; OutputStream out = outputStream) {
                if (in == null || out == null) {
                    return;
                }
                byte[] puffer = new byte[8192];
                int anzahl;
                // read returns -1 at the end of the data and never 0 with a non-empty buffer, so
                // the loop ends only at the end of the stream.
                while ((anzahl = in.read(puffer)) > 0) {
                    out.write(puffer, 0, anzahl);
                }
            } catch (IOException e) {
                Application_Main.Logger.error("{}Fehler beim Kopieren e:{}", TAG, e.toString());
            }
        }

        // ---------------------------------- private Dateien ----------------------------------

        // melden: eine fehlende Datei wird als Fehler geloggt
        public static InputStream getInputStream(Context context, String name, String pfad, boolean melden) {
            return lesen(datei(context, pfad, name), melden);
        }

        /**
         * The whole relative path comes in one string, e.g. "Logger/a.txt" resolves under the
         * private root.
         */
        public static InputStream getInputStream(Context context, String pfadUndName) {
            return lesen(datei(context, "", pfadUndName), false);
        }

        // Die Demo-Oberflächen aus Activity_keine_Parametrierung liegen in "_sytaVik/".
        public static InputStream getInputStream_sytavik_ui(Context context) {
            File file = datei(context, "", UI);
            // Falls back to the old folder on every version, so a UI file left there from before
            // 2.3.0 is still found.
            return lesen(file.exists() ? file : new File(alterOrdner(), UI), false);
        }

        public static InputStream getInputStream_sytavik_com(Context context) {
            return getInputStream(context, "sytavik_com.xml", "", false);
        }

        public static InputStream getInputStream_sytavik_scene(Context context) {
            return getInputStream(context, SZENE, "", false);
        }

        public static InputStream getInputStream_sytavik_time(Context context) {
            return getInputStream(context, ZEIT, "", false);
        }

        public static InputStream getInputStream_sytavik_e_mail(Context context) {
            return getInputStream(context, E_MAIL, "", false);
        }

        public static InputStream getInputStream_sytavik_ga(Context context) {
            return getInputStream(context, GRUPPENADRESSEN, "", false);
        }

        public static InputStream getInputStream_sytavik_ETS_Key(Context context) {
            return getInputStream(context, ETS_KEY, "", false);
        }

        public static InputStream getInputStream_sytavik_UI_ZIP(Context context) {
            return getInputStream(context, "sytavik_ui.zip", "", false);
        }

        public static OutputStream getOutputStream(String name, Context context) {
            // Always overwrites, into the private root.
            return schreiben(datei(context, "", name), true);
        }

        // ueberschreiben false hängt an eine vorhandene Datei an
        public static OutputStream getOutputStream(String name, String pfad, boolean ueberschreiben, Context context) {
            return schreiben(datei(context, pfad, name), ueberschreiben);
        }

        public static OutputStream getOutputStreamZIP(String name, String pfad, Context context) {
            return schreiben(datei(context, pfad, name), true);
        }

        public static OutputStream getOutputStreamPictures(String name, Context context) {
            // Written to the top level of Pictures/, where getFileFromPicutes looks for art 1 to
            // 3.
            return schreiben(bilder("", name), true);
        }

        public static File getXML_FileforGroupMonitor(Context context) {
            return datei(context, "", GRUPPENADRESSEN);
        }

        public static File getXML_FileforETS_KeyDatei(Context context) {
            return datei(context, "", ETS_KEY);
        }

        public static boolean has_ETS_Key_file(Context context) {
            return getXML_FileforETS_KeyDatei(context).exists();
        }

        public static String get_Filename_Szene(Context context) {
            return datei(context, "", SZENE).getAbsolutePath();
        }

        public static String get_Filename_E_Mail(Context context) {
            return datei(context, "", E_MAIL).getAbsolutePath();
        }

        public static void deleteFileSytavikUi(Context context) {
            // Deletes both copies, because getInputStream_sytavik_ui would otherwise fall back to
            // the copy in the old folder.
            datei(context, "", UI).delete();
            new File(alterOrdner(), UI).delete();
        }

        public static void deleteFileSytavikScene(Context context) {
            datei(context, "", SZENE).delete();
        }

        public static void deleteFileSytavikXML_File_Gruppenadressen(Context context) {
            getXML_FileforGroupMonitor(context).delete();
        }

        public static void deleteFileSytavikXML_File_Key_File_ETS(Context context) {
            getXML_FileforETS_KeyDatei(context).delete();
        }

        public static void deleteFileSytavik_PrivateDir(String pfad, String name, Context context) {
            datei(context, pfad, name).delete();
        }

        public static void renameFilesPrivate(Context context, String alterName, String neuerName) {
            umbenennen(datei(context, "", alterName), datei(context, "", neuerName));
        }

        public static void rename_sytavik_time(String neuerName) {
            // Has no context, so from KLEINER_VERSION on it depends on setContext.
            umbenennen(datei(null, "", ZEIT), datei(null, "", neuerName));
        }

        private static void umbenennen(File alt, File neu) {
            // A missing source does nothing, not even logging.
            if (!alt.exists()) {
                return;
            }
            File ordner = neu.getParentFile();
            if (ordner != null) {
                ordner.mkdirs();
            }
            // The old target is removed first, so renaming onto an existing name replaces that
            // file; a failure is only logged.
            neu.delete();
            if (!alt.renameTo(neu)) {
                Application_Main.Logger.warn("{}{} konnte nicht in {} umbenannt werden", TAG, alt, neu);
            }
        }

        public static void createDirs(Context context) {
            ordner(context, "").mkdirs();
            // Also creates Pictures/DiaShow/, which getFileNamesDiaShow lists.
            oeffentlich(DIASHOW, Environment.DIRECTORY_PICTURES).mkdirs();
        }

        public static String getPfadLogger(Context context) {
            File logger = ordner(context, "Logger/");
            // The folder is created on every call, so the returned path can be used right away.
            logger.mkdirs();
            return logger.getAbsolutePath();
        }

        public static String getFilenameOhnePfad(String name) {
            // "a/b\\c.txt" gives "c.txt". Without any separator both indexes are -1, the start
            // becomes 0 and the whole name is returned.
            return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        }

        // ---------------------------------- Bilder ----------------------------------

        // art: 1 Hintergrund, 2 Start-/Endbild und Icon, 3 Overlay, 4 Dia-Show (eigener Ordner);
        // getFileIncPath liefert für Bilder eines Styles schon den ganzen Pfad.
        public static File getFileFromPicutes(String name, int art) {
            // An absolute name is used as it is. Otherwise art 4 looks in Pictures/DiaShow/ and
            // every other art looks in the top level of Pictures/.
            return new File(name).isAbsolute() ? new File(name) : bilder(art == 4 ? DIASHOW : "", name);
        }

        public static Bitmap getBitmapFromPicutes(String name, int art) throws FileNotFoundException {
            // Throws FileNotFoundException for a missing file. BitmapFactory returns null for data
            // it cannot decode, and the stream is closed in finally in both cases.
            InputStream in = new FileInputStream(getFileFromPicutes(name, art));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        public static int getOrientationFromFile(String name, int art) {
            try {
                return new ExifInterface(getFileFromPicutes(name, art).getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } catch (IOException e) {
                // Unreadable EXIF data counts as unrotated.
                return ExifInterface.ORIENTATION_NORMAL;
            }
        }

        public static List<String> getFileNamesDiaShow() {
            List<String> namen = new ArrayList<>();
            File[] dateien = oeffentlich(DIASHOW, Environment.DIRECTORY_PICTURES).listFiles();
            if (dateien != null) {
                for (File file : dateien) {
                    if (file.isFile() && istBild(file.getName())) {
                        namen.add(file.getName());
                    }
                }
            }
            // Plain string order, so "10.jpg" comes before "2.jpg".
            Collections.sort(namen);
            return namen;
        }

        // ---------------------------------- Documents ----------------------------------

        public static InputStream getInputStreamDocuments(String name, String pfad, String verzeichnis) throws FileNotFoundException {
            // Unlike lesen, this throws when the file is missing.
            return new FileInputStream(new File(oeffentlich(pfad, verzeichnis), name));
        }

        public static OutputStream getOutputStreamDocuments(String name, String pfad, boolean ueberschreiben, Context context) {
            return getOutputStreamDocuments(name, pfad, ueberschreiben, context, null);
        }

        public static OutputStream getOutputStreamDocuments(String name, String pfad, boolean ueberschreiben, Context context, String verzeichnis) {
            return schreiben(new File(oeffentlich(pfad, verzeichnis), name), ueberschreiben);
        }

        // erster freier Name name_1.ext, name_2.ext, ... im Ordner pfad von Documents
        public static String getFilenameNext(String name, String pfad, String extention) {
            // The extension includes its dot. With name "Backup" and ".zip", if Backup_1.zip and
            // Backup_2.zip exist the result is "Backup_3.zip"; if only _2 exists, _1 is returned.
            File ordner = oeffentlich(pfad, null);
            int nummer = 1;
            while (new File(ordner, name + "_" + nummer + extention).exists()) {
                nummer++;
            }
            return name + "_" + nummer + extention;
        }

        public static void copyLoggerFiles(File[] dateien) {
            for (File file : dateien) {
                if (file.isFile()) {
                    // Each log file is copied, overwriting, into Documents/Logger/; subfolders are
                    // skipped.
                    copy(lesen(file, true), getOutputStreamDocuments(file.getName(), "Logger/", true, s_Context));
                }
            }
        }

        // ------------------------- Übernahme der Dateien aus Versionen vor 2.3.0 -------------------------

        public static boolean is_UI_vorhanden_kleiner_Version_2_3_0() {
            return new File(alterOrdner(), UI).exists();
        }

        public static void copyFromDocumentsToPrivate(Context context) {
            // Copies the whole old folder tree; the relative paths are kept.
            kopiereOrdner(alterOrdner(), context, "");
        }

        private static void kopiereOrdner(File quelle, Context context, String pfad) {
            File[] dateien = quelle.listFiles();
            if (dateien == null) {
                return;
            }
            for (File file : dateien) {
                if (file.isDirectory()) {
                    // pfad grows by one folder per level, e.g. "" then "Szene/", and is used by
                    // ziel to rebuild the same layout.
                    kopiereOrdner(file, context, pfad + file.getName() + "/");
                } else {
                    copy(lesen(file, true), schreiben(ziel(context, pfad, file.getName()), true));
                }
            }
        }

        // Bilder aus der obersten Ebene und aus DiaShow/ kommen nach Pictures/.
        private static File ziel(Context context, String pfad, String name) {
            // "DiaShow/" + "a.jpg" goes to Pictures/DiaShow/a.jpg, while "Szene/a.jpg" stays
            // private because only the top level and DiaShow/ are redirected.
            if ((pfad.isEmpty() || pfad.equals(DIASHOW)) && istBild(name)) {
                return bilder(pfad, name);
            }
            return datei(context, pfad, name);
        }

        // uri ist ein Ordner (ACTION_OPEN_DOCUMENT_TREE) oder eine einzelne Datei.
        public static void copyFile(Uri uri, Context context) {
            try {
                if (DocumentsContract.isTreeUri(uri)) {
                    // A tree URI is copied recursively from its root document.
                    kopiereBaum(uri, DocumentsContract.getTreeDocumentId(uri), context, "");
                } else {
                    // For a single document the query yields its own row; the display name picks
                    // the target, and the content itself is read from the URI that was passed in.
                    for (String[] dokument : abfragen(context, uri)) {
                        copy(context.getContentResolver().openInputStream(uri), schreiben(ziel(context, "", dokument[1]), true));
                    }
                }
            } catch (Exception e) {
                // Any failure, including a revoked URI permission, ends the whole copy with one
                // log entry.
                Application_Main.Logger.error("{}Fehler beim Kopieren von {} e:{}", TAG, uri, e.toString());
            }
        }

        private static void kopiereBaum(Uri baum, String dokumentId, Context context, String pfad) throws FileNotFoundException {
            for (String[] kind : abfragen(context, DocumentsContract.buildChildDocumentsUriUsingTree(baum, dokumentId))) {
                // Folders are recognised only by the MIME type in column 2 and are descended into
                // with their display name added to pfad.
                if (DocumentsContract.Document.MIME_TYPE_DIR.equals(kind[2])) {
                    kopiereBaum(baum, kind[0], context, pfad + kind[1] + "/");
                } else {
                    copy(context.getContentResolver().openInputStream(DocumentsContract.buildDocumentUriUsingTree(baum, kind[0])),
                            schreiben(ziel(context, pfad, kind[1]), true));
                }
            }
        }

        // je Dokument: Id, Name, Mime-Type
        private static List<String[]> abfragen(Context context, Uri uri) {
            // Each entry holds id, display name and MIME type, in the column order of spalten.
            List<String[]> liste = new ArrayList<>();
            String[] spalten = {DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE};
            // A null cursor or a failed query gives an empty or partial list instead of an
            // exception, and the cursor is closed by try-with-resources.
            try (Cursor cursor = context.getContentResolver().query(uri, spalten, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    liste.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                }
            } catch (Exception e) {
                Application_Main.Logger.error("{}Fehler beim Lesen von {} e:{}", TAG, uri, e.toString());
            }
            return liste;
        }

        // Der Ordner der Videos wurde in Activity_Main (Request 218) gewählt und gespeichert.
        public static Uri getVideoUriFromTree(Context context, String name) {
            // Without a saved tree URI there is nothing to search.
            String baum = context.getSharedPreferences("Storage", Context.MODE_PRIVATE).getString("URI_Video", null);
            if (baum == null) {
                return null;
            }
            Uri uri = Uri.parse(baum);
            for (String[] kind : abfragen(context, DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)))) {
                // Only the file-name part of name is compared, and the first match in the tree
                // wins; null is returned if none matches.
                if (kind[1].equals(getFilenameOhnePfad(name))) {
                    return DocumentsContract.buildDocumentUriUsingTree(uri, kind[0]);
                }
            }
            return null;
        }

        // ---------------------------------- Töne aus Music/ ----------------------------------

        // extern: die Ordner (als Ganzes abgespielt), sonst die einzelnen Dateien
        public static List<String> getListSound(boolean extern) {
            List<String> namen = new ArrayList<>();
            File[] dateien = musik("").listFiles();
            if (dateien != null) {
                for (File file : dateien) {
                    // extern true keeps only the folders of Music/, false only the non-folders;
                    // the list stays in the order listFiles gives.
                    if (file.isDirectory() == extern) {
                        namen.add(file.getName());
                    }
                }
            }
            return namen;
        }

        public static List<Uri> getListUriSound(String verzeichnis, Context context) {
            List<Uri> uris = new ArrayList<>();
            File[] dateien = musik(verzeichnis).listFiles();
            if (dateien != null) {
                // File sorts by path, so the playlist plays in name order; subfolders are skipped.
                Arrays.sort(dateien);
                for (File file : dateien) {
                    if (file.isFile()) {
                        uris.add(Uri.fromFile(file));
                    }
                }
            }
            return uris;
        }

        public static Uri getSound(String name) {
            File file = musik(name);
            // name is taken relative to Music/; folders and missing entries give null.
            return file.isFile() ? Uri.fromFile(file) : null;
        }

        public static FileInputStream getFileInputStreamFromUri(Uri uri) {
            try {
                // Works only for file URIs such as those built by getListUriSound or getSound,
                // because it opens the URI's path directly.
                return new FileInputStream(uri.getPath());
            } catch (FileNotFoundException e) {
                Application_Main.Logger.error("{}Datei nicht gefunden: {}", TAG, uri);
                return null;
            }
        }
    }
}
