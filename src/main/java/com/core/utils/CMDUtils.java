/*
 * Static helpers that run shell commands. A root check looks for an su binary and inspects its
 * permission bits, and a reboot runs through su. Two exec variants collect command output as
 * newline-terminated lines, and a screenshot pipes a screencap command into an su shell. Caught
 * exceptions are printed, and callers then get false or whatever output was read so far.
 */
package com.core.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/**
 * 执行命令行工具类
 */
public class CMDUtils
{
    private static final String TAG = CMDUtils.class.getSimpleName();

    public static final String CMD_SU = "su";
    public static final String CMD_EXIT = "exit\n";
    public static final String CMD_REBOOT = "reboot";
    public static final String LINE_END = "\n";
    public static final String XBIN_PATH = "/system/xbin/su";
    public static final String BIN_PATH = "/system/bin/su";

    /**
     * 判断设备是否有ROOT权限
     */
    public static boolean isRoot() {
        // && binds tighter than ||, so either location counts: the xbin path is tried first, then
        // the bin path.
        return new File(XBIN_PATH).exists() && isExecutable(XBIN_PATH)
                || new File(BIN_PATH).exists() && isExecutable(BIN_PATH);
    }

    /**
     * systemPath上是否拥有su权限
     */
    private static boolean isExecutable(String systemPath) {
        Process p = null;

        try {
            String cmd = "ls -l " + systemPath;
            p = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            // Only the first line of ls -l is read, such as -rwsr-xr-x, where index 3 is the owner
            // execute slot (s for setuid, x for plain execute). No output, a line under four
            // characters or an IOException gives false.
            if ((line = in.readLine()) != null && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (p != null)
                p.destroy();
        }

        return false;
    }

    /**
     * 重启系统
     */
    public static void reboot()
    {
        Log.d(TAG, "重启系统");

        Runtime runtime = Runtime.getRuntime();
        try
        {
            // The array form passes reboot to su unsplit via -c; the call does not wait for the
            // process, and a launch failure is only printed.
            runtime.exec(new String[]{CMD_SU, "-c", CMD_REBOOT});
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 通过 ProcessBuilder 执行命令，错误输出合并到标准输出，返回全部输出内容
     */
    public static String exec(String[] cmd)
    {
        StringBuilder stringBuilder = new StringBuilder();

        Process process = null;
        BufferedReader reader = null;
        try
        {
            ProcessBuilder processBuilder = new ProcessBuilder();
            // stderr is merged into stdout, so one reader drains both and the child cannot block
            // on a full error pipe.
            processBuilder.redirectErrorStream(true);

            process = processBuilder.command(cmd).start();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String read;
            while ((read = reader.readLine()) != null)
            {
                stringBuilder.append(read).append(LINE_END);
            }
            // waitFor runs after stdout reaches end of stream; output read before an exception is
            // still returned, and an empty string if the command never started.
            process.waitFor();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (reader!= null) reader.close();
                if (process != null) process.destroy();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 执行命令并返回标准输出内容；
     * 标准输出为空时，改为返回错误输出内容。
     */
    public static String exec(String cmd)
    {
        Log.d(TAG, "cmd: " + cmd);

        StringBuilder stringBuilder = new StringBuilder();

        Process process = null;
        BufferedReader reader = null;
        try
        {
            // Runtime.exec(String) splits on whitespace without a shell, so quotes, pipes and
            // redirects reach the program as literal arguments.
            process = Runtime.getRuntime().exec(cmd);
            // Error output is gathered on its own thread while standard output is read, so neither
            // pipe fills up and stops the command.
            final InputStream errorStream = process.getErrorStream();
            final ByteArrayOutputStream error = new ByteArrayOutputStream();
            Thread errorThread = new Thread(() ->
            {
                try
                {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = errorStream.read(buffer)) != -1; ) error.write(buffer, 0, n);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            });
            errorThread.start();

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String read;
            while ((read = reader.readLine()) != null)
            {
                stringBuilder.append(read).append(LINE_END);
            }
            // Joining first guarantees the error buffer is complete before it may be read below.
            errorThread.join();
            process.waitFor();

            // Error output is used only when standard output was completely empty, so it never
            // mixes with stdout.
            if (TextUtils.isEmpty(stringBuilder))
            {
                // Replays the buffered error bytes line by line, in the same newline-terminated
                // format as stdout.
                reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(error.toByteArray())));
                while ((read = reader.readLine()) != null)
                {
                    stringBuilder.append(read).append(LINE_END);
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (reader != null) reader.close();
                if (process != null) process.destroy();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 通过 su 执行 screencap 截屏，保存到 filePath
     */
    public static boolean screenshot(String filePath)
    {
        Log.d(TAG, "screenshot: filePath = " + filePath);

        // 路径以单引号包裹，避免被 shell 解释
        String quotedPath = "'" + String.valueOf(filePath).replace("'", "'\\''") + "'";

        Process process = null;
        PrintStream ps = null;
        try
        {
            // Starts an interactive su shell; the command is written to its stdin rather than
            // passed as an argument.
            process = Runtime.getRuntime().exec(CMD_SU);

            ps = new PrintStream(new BufferedOutputStream(process.getOutputStream(), 8192));
            // quotedPath turns a'b.png into 'a'\''b.png', so the shell sees one literal argument;
            // a null path becomes the text null.
            ps.println("screencap -p " + quotedPath + LINE_END);
            ps.flush();
            // Closing stdin ends the input, so the su shell exits after running screencap and
            // waitFor can return.
            ps.close();

            process.waitFor();
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            if (ps != null) ps.close();
            if (process != null) process.destroy();
        }

        // The exit status is not read, so true means only that the su shell finished without an
        // exception.
        return true;
    }
}
