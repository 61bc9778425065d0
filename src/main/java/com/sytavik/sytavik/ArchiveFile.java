/*
 * Writes text lines to a file and, once a line limit is passed, packs that file into a .zip named
 * by Files_sytaVik.Metoden.getFilenameNext, deletes it and reopens it. setPath must come before
 * open, and open before writeLine, because writeLine drops lines while no output stream is open.
 * open counts the lines already in the file so that the limit includes them, and it writes the
 * header only when that count is zero. close zips the current file whatever its length, and any
 * button text is added at the end of the zip entry, not to the plain file.
 */
package com.sytavik.sytavik;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.DebugOutput;

class ArchiveFile
{
    /**
     * Set only in the constructor, to true, so the enabled checks never return early.
     */
    private final boolean enabled;
    private final Context context;
    private final String TAG="ArchiveFile : ";
    private OutputStream outputStream;
    private String path;
    private String extention;
    private String filename_ohne_extention;
    /**
     * Counts newline-terminated lines, the header included, and is compared against maxlines in
     * writeLine.
     */
    private int lines; // Anzahl der zeilen die im file gespeichert wurden
    /**
     * Zero or a negative value turns off rotation in writeLine; zero is the default.
     */
    private int maxlines;
    private String button;
    private String header;
    /**
     * Opened on the plain file by open and closed by open or close; compress uses its own local
     * stream instead.
     */
    private InputStream inputStream;


    public ArchiveFile(Context context)
    {
        this.context = context;
        enabled = true;
        maxlines = 0;
    }


    private void compress() throws Exception
    {
        // The plain file is closed before it is read back, so every byte written so far is in it.
        if (outputStream != null)
        {
            outputStream.close();
            outputStream = null;
        }

        String filename = "---";
        InputStream inputStream = null;
        try
        {
            filename = Files_sytaVik.Metoden.getFilenameNext(filename_ohne_extention, path, ".zip");
            OutputStream outputStreamZip = Files_sytaVik.Metoden.getOutputStreamDocuments(filename, path, true, context,null);
            if (outputStreamZip == null)
                throw new Exception("Zip OutputStream == null");

            // The entry name is the file name without the path; for example, name "trace" with
            // extention ".csv" gives the entry "trace.csv".
            final String fileName = filename_ohne_extention + extention;
            try
            {
                try (ZipOutputStream zipOutputStream = new ZipOutputStream(outputStreamZip))
                {
                    ZipEntry zipEntry = new ZipEntry(fileName);
                    zipOutputStream.putNextEntry(zipEntry);

                    inputStream = Files_sytaVik.Metoden.getInputStream(context,path + filename_ohne_extention +extention);
                    // Returning here leaves an empty entry in the zip and keeps the plain file.
                    if (inputStream == null) {
                        Application_Main.Logger.warn(TAG+" compress inputStream == null   file:"+ path + filename_ohne_extention + extention);
                        return;
                    }

                    int len;
                    byte[] buffer = new byte[8192];
                    while ((len = inputStream.read(buffer)) != -1)
                    {
                        zipOutputStream.write(buffer, 0, len);
                    }
                    // The button bytes follow the file content directly, with no newline added.
                    if ((button != null) && (!button.isEmpty()))
                    {
                        byte[] buttonBytes = button.getBytes(StandardCharsets.UTF_8);
                        zipOutputStream.write(buttonBytes, 0, buttonBytes.length);
                    }
                    zipOutputStream.closeEntry();
                }
            }
            catch (Throwable ex)
            {
                // Quelldatei auch im Fehlerfall schließen
                if (inputStream != null)
                {
                    inputStream.close();
                }
                throw ex;
            }
            // The source is closed and then deleted only after try-with-resources has closed the
            // zip stream.
            inputStream.close();
            Files_sytaVik.Metoden.deleteFileSytavik_PrivateDir(path, filename_ohne_extention+extention,context);
        }
        catch (Exception e)
        {
            // Any failure is rethrown with the zip file name, or "---" if naming the file itself
            // failed.
            throw new Exception("File:"+filename+": not created", e);
        }
    }


    private int getNumLines() throws Exception
    {
        int lines = 0;

        // Reads the number of bytes that available() reports into one buffer and counts the '\n'
        // bytes in it; for example, "a\nb\nc" gives 2, because a last line without a newline is
        // not counted.
        int filesize = inputStream.available();
        byte[] buffer = new byte[filesize];

        int len = inputStream.read(buffer);
        // A result of -1 means end of stream and is reported as an error.
        if (len < 0)
        {
            throw new Exception("File: : no data");
        }

        // count newline characters in buffer
        for (int i=0; i<filesize; i++)
        {
            if (buffer[i] == '\n')
                lines++;
        }
        return(lines);
    }


    public void close() throws Exception
    {
        if (!enabled)
            return;

        // Always zips the file, even one that holds only a header.
        compress();

        if (outputStream != null)
        {
            outputStream.close();
        }
        if (inputStream != null)
        {
            inputStream.close();
        }
    }


    public String getHeader()
    {
        return header;
    }

    public InputStream getInputStream() {
        return inputStream;
    }


    public void open() throws Exception
    {
        if (!enabled)
            return;

        lines = 0;

        // The output stream is opened before the lines are counted, so that writeLine(header)
        // below has a target.
        outputStream = Files_sytaVik.Metoden.getOutputStream(filename_ohne_extention + extention, path,false, context);

        if (inputStream != null)
        {
            inputStream.close();
        }

        inputStream = Files_sytaVik.Metoden.getInputStream(context,path + filename_ohne_extention + extention);

        // Counting uses up the stream, so it is closed and reopened to leave a fresh one for
        // getInputStream callers.
        lines = getNumLines();
        inputStream.close();
        inputStream = Files_sytaVik.Metoden.getInputStream(context,path + filename_ohne_extention + extention);

        if (lines == 0)
        {
            if ((header != null) && (!header.isEmpty())) {
                writeLine(header);
            }
        }

    }


    /**
     * string wird als letzte Zeile geschrieben (vor dem zip)
     *
     */
    public void setBotton(String button)
    {
        this.button = button;
    }


    /**
     * string wird als erste Zeile gesetzt (nach dem zip)
     */
    public void setHeader(String header)
    {
        this.header = header;
    }


    /**
     * max Zeilenanzahl
     */
    public void setMax(int max)
    {
        maxlines = max;
    }


    /**Archiv Datei
     *
     */
    public void setPath(String path, String filename_ohne_extention, String extention)
    {
        this.extention = extention;
        this.path = path;
        this.filename_ohne_extention = filename_ohne_extention;
    }


    public void writeLine(String line) throws Exception
    {
        if (!enabled)
        {
            return;
        }

        if (outputStream == null)
        {
            DebugOutput.debug("outputStream == null");
            return;
        }

        // Byte Array anhängen
        byte[] temp = line.getBytes(StandardCharsets.UTF_8);
        outputStream.write(temp);

        // \n anhängen
        outputStream.write('\n');

        lines++;

        if (maxlines > 0)
        {
            if (lines > maxlines)
            {
                // open recounts the lines from the reopened file, so this reset only matters if
                // compress throws.
                lines = 0;
                compress();
                open();
            }
        }
    }


    public void writeLine(char[] buffer, int len) throws Exception
    {
        if (!enabled)
            return;

        // Only the first len chars are used; if len is outside the buffer, the String constructor
        // throws.
        String str = new String(buffer, 0, len);

        writeLine(str);
    }
}
