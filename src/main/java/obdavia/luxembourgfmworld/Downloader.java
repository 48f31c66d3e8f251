/*
 * Downloads a text list from a URL into one file under the app's external cache directory, then
 * splits that file into records and turns each record into a list entry. Each fetch method repeats
 * the same steps: configure an HttpURLConnection, connect, clear the FmRadioZ_cache directory with
 * deleteRecursive, get a fresh path from getCacheFilePath, copy the response into it, then parse
 * it. A record is a group of lines that ends at an "entryend" or "</html>" marker, and its fields
 * are pulled out with key=value<br> patterns. The static downloadFailed flag is reset at the start
 * of each fetch and set when the download block throws, and callers read it after the fetch
 * returns. The fetch methods and downloadFile return "success" whatever happens, so a failure
 * shows only through downloadFailed and the contents of the list.
 */
package obdavia.luxembourgfmworld;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Downloader
{
    /**
     * Shared by every Downloader instance and every caller. Each fetch method resets it to false
     * on entry and sets it to true only when the download block throws (connecting, opening the
     * stream or writing the file). downloadFile never touches it. It must be read after a fetch
     * finishes and before the next one starts, because the next fetch resets it.
     */
    static boolean downloadFailed = false;

    /**
     * Deletes a file or directory tree and returns the result of the last delete call, which
     * targets the renamed path. A dir that does not exist goes straight to dir.delete() and so
     * returns false. Child directories go through recursive calls whose results are ignored; plain
     * files are deleted one by one.
     */
    public static boolean deleteRecursive(File dir)
    {
        try
        {
            if (dir.exists())
            {
                // Rename first so a new directory with the old name can be created right away
                File rnm = new File(dir.getAbsolutePath() + System.currentTimeMillis());
                // With currentTimeMillis() at 12345, /x/FmRadioZ_cache becomes
                // /x/FmRadioZ_cache12345; the suffix is appended with no separator.
                dir.renameTo(rnm);
                // From here on dir names the renamed path, so the final delete removes the renamed
                // directory and not the original name.
                dir = rnm;
                File[] files = rnm.listFiles();
                // listFiles gives null when rnm is not a directory that can be listed, such as a
                // plain file or a path the rename did not produce; true is then returned and
                // nothing is deleted.
                if (null == files)
                {
                    return true;
                }
                // Children are removed first because File.delete only removes a directory once it
                // is empty.
                for (int i = 0; i < files.length; i++)
                {
                    if (files[i].isDirectory())
                    {
                        deleteRecursive(files[i]);
                    } else
                    {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e)
        {
            // An exception during rename or listing is printed, and the method still falls through
            // to delete whatever dir currently names.
            e.printStackTrace();
        }

        return dir.delete();
    }

    /**
     * Clears the cache directory, copies the body at strUrl into a new list_<millis> file and
     * returns "success" in every case. Errors are only printed and downloadFailed keeps its
     * previous value. Unlike the fetch methods it parses nothing.
     */
    protected String downloadFile(Context context, String strUrl)
    {
        try
        {
            URL url = new URL(strUrl);

            // http.agent is a JVM-wide system property, so setting it changes the default
            // User-Agent for every later connection in the process, not only this one.
            System.setProperty("http.agent", "");
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            System.setProperty("http.agent", "");

            urlConnection.setRequestMethod("GET");

            urlConnection.setDoOutput(true);
            // Both limits are 15000 ms and apply to urlConnection; a connect that runs past the
            // limit throws into the inner catch.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setAllowUserInteraction(false);

            urlConnection.setInstanceFollowRedirects(true);
            System.setProperty("http.agent", "");

            try
            {
                // connect() runs before the cache is cleared, so an unreachable host throws here
                // and the previous list file stays on disk.
                urlConnection.connect();

                // The "FmRadioZ_cache" directory that getCacheFilePath writes under is cleared first,
                // so each run leaves no earlier list file behind.
                String cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                deleteRecursive(new File(cacheDirectoryPath));
                String lst_path = getCacheFilePath(context, "list_" + Long.toString(System.currentTimeMillis()));

                // The body is read through url.openStream(), which opens its own connection from
                // the URL instead of reading from urlConnection.
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(lst_path);

                byte data[] = new byte[1024];
                int count;
                // read returns -1 only at the end of the stream, and the last chunk can be shorter
                // than 1024 bytes, which is why only count bytes are written.
                while ((count = input.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();


            } catch (Exception e1)
            {
                e1.printStackTrace();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Fills items with LanguageEntry(name, count) for each record whose cnt= value parses to a
     * number above 0. downloadFailed is set only when the download step throws.
     */
    protected String fetchLanguages(Context context, String strUrl, List items)
    {
        // Emptied before anything else, so a failed download leaves the caller with an empty list
        // rather than the previous entries.
        items.clear();
        downloadFailed = false;
        try
        {
            URL url = new URL(strUrl);

            System.setProperty("http.agent", "");
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            System.setProperty("http.agent", "");

            urlConnection.setRequestMethod("GET");

            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setAllowUserInteraction(false);

            urlConnection.setInstanceFollowRedirects(true);
            System.setProperty("http.agent", "");

            // Stays null if the download block throws before getCacheFilePath runs; new
            // FileReader(null) then throws NullPointerException, which only the outer catch
            // handles, and items stays empty.
            String lst_path = null;
            try
            {
                urlConnection.connect();

                String cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                // Clearing removes every earlier list file, so only the file this call writes
                // remains in FmRadioZ_cache.
                deleteRecursive(new File(cacheDirectoryPath));
                lst_path = getCacheFilePath(context, "list_" + Long.toString(System.currentTimeMillis()));

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(lst_path);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }

                output.flush();
                // Closing output finishes writing the file before the parse below opens it for
                // reading.
                output.close();
                input.close();


            } catch (Exception e1)
            {
                e1.printStackTrace();
                // The parse below still runs afterwards on whatever lst_path names, which can be a
                // partly written file when the copy failed midway.
                downloadFailed = true;
            }

            try
            {
                Log.e("Downloader", "title path1");
                Log.e("Downloader", "title path2");
                BufferedReader br = new BufferedReader(new FileReader(lst_path));
                String line;
                // Each pass reads the first line of a record, and the inner loop then consumes
                // more lines into it, so a pass consumes at least two lines unless the file ends.
                do
                {
                    line = br.readLine();
                    if (line != null)
                    {
                        String data = line;
                        // Lines are joined with no separator, because readLine strips line ends.
                        // A record ends at a marker or at the end of the file.
                        do
                        {
                            String next = br.readLine();
                            if (next == null)
                                break;
                            data += next;
                        } while (data.indexOf("entryend") < 0 && data.indexOf("</html>") < 0);
                        data = data.replaceAll("\n", "");
                        String fm_id = null;
                        String fm_name = null;
                        Log.e("Downloader", "data path4 " + data);
                        // The non-greedy capture stops at the first <br> after the key. For data
                        // "cnt=12<br>val=French<br>entryend", fm_id becomes "12" and fm_name
                        // "French"; find() takes only the first match, so a repeated key keeps its
                        // first value.
                        Matcher m = Pattern.compile("cnt=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmid path" + m.group(1));
                            fm_id = m.group(1);
                        }
                        m = Pattern.compile("val=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmname path" + m.group(1));
                            fm_name = m.group(1);
                        }

                        // parseInt throws NumberFormatException when no cnt= value was found
                        // (fm_id is null) or the value is not a whole number. That exception is
                        // not an IOException, so it reaches the outer catch and parsing ends with
                        // the entries added so far. A count of 0 or below is skipped.
                        if (Integer.parseInt(fm_id) > 0)
                            items.add(new LanguageEntry(fm_name, fm_id));
                    }
                } while (line != null);

                br.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Builds <external cache dir>/FmRadioZ_cache/<filename> and, when external storage is mounted,
     * creates the directory and an empty file at that path. When storage is not mounted, nothing
     * is created on disk.
     */
    public String getCacheFilePath(Context context, String filename)
    {
        String ret = null;
        try
        {
            String cacheDirectoryPath = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                File cacheDir = new File(cacheDirectoryPath);
                // mkdirs also creates missing parents; its result is ignored, so a failure shows
                // up only when the file is opened for writing.
                if (!cacheDir.exists())
                {
                    cacheDir.mkdirs();
                }
                File file = new File(cacheDir, filename);
                try
                {
                    // createNewFile leaves an existing file untouched, and an IOException here is
                    // swallowed; the path is returned either way.
                    file.createNewFile();

                } catch (IOException e)
                {
                }

            }
            ret = cacheDirectoryPath + File.separator + filename;
        } catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return ret;
    }

    /**
     * Follows the same download-and-parse steps as fetchLanguages and adds StringPair entries.
     * items is not cleared first, so new pairs are appended after whatever the list already holds.
     * A missing or non-numeric cnt= value ends parsing early in the same way.
     */
    protected String fetchGenres(Context context, String strUrl, List items)
    {
        downloadFailed = false;
        try
        {
            URL url = new URL(strUrl);

            System.setProperty("http.agent", "");
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            System.setProperty("http.agent", "");

            urlConnection.setRequestMethod("GET");

            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setAllowUserInteraction(false);

            urlConnection.setInstanceFollowRedirects(true);
            System.setProperty("http.agent", "");

            String lst_path = null;
            try
            {
                urlConnection.connect();

                String cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                deleteRecursive(new File(cacheDirectoryPath));
                lst_path = getCacheFilePath(context, "list_" + Long.toString(System.currentTimeMillis()));

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(lst_path);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();


            } catch (Exception e1)
            {
                e1.printStackTrace();
                downloadFailed = true;
            }

            try
            {
                Log.e("Downloader", "title path1");
                Log.e("Downloader", "title path2");
                // A null lst_path makes this constructor throw NullPointerException, which skips
                // the IOException catch and lands in the outer catch.
                BufferedReader br = new BufferedReader(new FileReader(lst_path));
                String line;
                do
                {
                    line = br.readLine();
                    if (line != null)
                    {
                        String data = line;
                        do
                        {
                            String next = br.readLine();
                            if (next == null)
                                break;
                            data += next;
                        } while (data.indexOf("entryend") < 0 && data.indexOf("</html>") < 0);
                        data = data.replaceAll("\n", "");
                        String fm_id = null;
                        String fm_name = null;
                        Log.e("Downloader", "data path4 " + data);
                        Matcher m = Pattern.compile("cnt=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmid path" + m.group(1));
                            fm_id = m.group(1);
                        }
                        m = Pattern.compile("val=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmname path" + m.group(1));
                            fm_name = m.group(1);
                        }

                        // The pair is built from (fm_name, fm_id); GenreAdapter shows its key as
                        // the label and its value followed by " Stations".
                        if (Integer.parseInt(fm_id) > 0)
                            items.add(new StringPair(fm_name, fm_id));
                    }
                } while (line != null);

                br.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Follows the same steps as fetchLanguages: it clears items first and adds a PlaceEntry for
     * each record whose cnt= value parses to a number above 0.
     */
    protected String fetchCountries(Context context, String strUrl, List items)
    {
        downloadFailed = false;
        items.clear();
        try
        {
            URL url = new URL(strUrl);

            System.setProperty("http.agent", "");
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            System.setProperty("http.agent", "");

            urlConnection.setRequestMethod("GET");

            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setAllowUserInteraction(false);

            urlConnection.setInstanceFollowRedirects(true);
            System.setProperty("http.agent", "");

            String lst_path = null;
            try
            {
                urlConnection.connect();

                String cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                deleteRecursive(new File(cacheDirectoryPath));
                lst_path = getCacheFilePath(context, "list_" + Long.toString(System.currentTimeMillis()));

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(lst_path);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();


            } catch (Exception e1)
            {
                e1.printStackTrace();
                downloadFailed = true;
            }

            try
            {
                Log.e("Downloader", "title path1");
                Log.e("Downloader", "title path2");
                BufferedReader br = new BufferedReader(new FileReader(lst_path));
                String line;
                do
                {
                    line = br.readLine();
                    if (line != null)
                    {
                        String data = line;
                        do
                        {
                            String next = br.readLine();
                            if (next == null)
                                break;
                            data += next;
                        } while (data.indexOf("entryend") < 0 && data.indexOf("</html>") < 0);
                        data = data.replaceAll("\n", "");
                        String fm_id = null;
                        String fm_name = null;
                        Log.e("Downloader", "data path4 " + data);
                        Matcher m = Pattern.compile("cnt=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmid path" + m.group(1));
                            fm_id = m.group(1);
                        }
                        m = Pattern.compile("val=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmname path" + m.group(1));
                            fm_name = m.group(1);
                        }

                        if (Integer.parseInt(fm_id) > 0)
                            items.add(new PlaceEntry(fm_name, fm_id));
                    }
                } while (line != null);

                br.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "success";
    }

    /**
     * Downloads a station list and adds a Station for each record that has an fm_u= value; any
     * other field whose key is missing is passed as null. Nothing here is parsed as a number, so a
     * malformed record does not stop the loop.
     */
    protected String fetchStations(Context context, String strUrl, List items)
    {
        downloadFailed = false;
        try
        {
            items.clear();
            String lst_path = null;
            URL url = new URL(strUrl);
            Log.i("FMLIST URL", strUrl);
            System.setProperty("http.agent", "");
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            System.setProperty("http.agent", "");

            urlConnection.setRequestMethod("GET");

            urlConnection.setDoOutput(true);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(15000);
            urlConnection.setAllowUserInteraction(false);

            urlConnection.setInstanceFollowRedirects(true);
            System.setProperty("http.agent", "");

            try
            {
                urlConnection.connect();

                String cacheDirectoryPath = context.getExternalCacheDir().getPath()
                        + File.separator + "FmRadioZ_cache";
                deleteRecursive(new File(cacheDirectoryPath));
                lst_path = getCacheFilePath(context, "list_" + Long.toString(System.currentTimeMillis()));

                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(lst_path);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1)
                {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();


            } catch (Exception e1)
            {
                e1.printStackTrace();
                downloadFailed = true;
            }

            try
            {
                Log.e("Downloader", "title path1");
                Log.e("Downloader", "title path2");
                BufferedReader br = new BufferedReader(new FileReader(lst_path));
                String line;
                do
                {
                    // Reset on every pass, so no field carries over from the previous record.
                    String fm_id = null;
                    String fm_name = null;
                    String fm_url = null;
                    String fm_bitrate = null;
                    String fm_city = null;
                    String fm_country = null;
                    String fm_favorite_count = null;
                    String fm_listen_count = null;

                    line = br.readLine();
                    if (line != null)
                    {
                        String data = line;
                        do
                        {
                            String next = br.readLine();
                            if (next == null)
                                break;
                            data += next;
                        } while (data.indexOf("entryend") < 0 && data.indexOf("</html>") < 0);
                        data = data.replaceAll("\n", "");
                        Log.e("Downloader", "data path4 " + data);
                        // Each key fills one variable from its first match: fm_i to fm_id, fm_n to
                        // fm_name, fm_s to fm_bitrate, fm_u to fm_url, fm_fc to fm_favorite_count,
                        // fm_lc to fm_listen_count, fm_ci to fm_city, fm_co to fm_country. For
                        // "fm_n=Radio A<br>fm_u=stream.mp3<br>entryend", fm_name is "Radio A",
                        // fm_url is "stream.mp3" and the rest stay null.
                        Matcher m = Pattern.compile("fm_i=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmid path" + m.group(1));
                            fm_id = m.group(1);
                        }
                        m = Pattern.compile("fm_n=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmname path" + m.group(1));
                            fm_name = m.group(1);
                        }
                        m = Pattern.compile("fm_s=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmspeed path" + m.group(1));
                            fm_bitrate = m.group(1);
                        }
                        m = Pattern.compile("fm_u=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmurl path" + m.group(1));
                            fm_url = m.group(1);
                        }
                        m = Pattern.compile("fm_fc=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmfavcnt path" + m.group(1));
                            fm_favorite_count = m.group(1);
                        }
                        m = Pattern.compile("fm_lc=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmliscnt path" + m.group(1));
                            fm_listen_count = m.group(1);
                        }
                        m = Pattern.compile("fm_ci=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmcity path" + m.group(1));
                            fm_city = m.group(1);
                        }
                        m = Pattern.compile("fm_co=(.*?)<br>").matcher(data);
                        if (m.find())
                        {
                            Log.e("Downloader", "fmcountry path" + m.group(1));
                            fm_country = m.group(1);
                        }

                        // An empty "fm_u=<br>" captures "", which is not null, so that record is
                        // still kept.
                        if (fm_url != null)
                            items.add(new Station(fm_id, fm_name, fm_url, fm_bitrate, fm_city, fm_country, fm_favorite_count, fm_listen_count));
                    }
                } while (line != null);

                br.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }


        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return "success";
    }
}
