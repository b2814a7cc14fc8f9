/*
 * Holds one process-wide TCP socket and its streams so that successive senders and screens can
 * share a connection. getInstance creates the holder lazily under a lock, and the other methods
 * are unsynchronized. setSocket stores whatever objects the caller built. The
 * createSocketConnection variants open a new socket and, through initializeStreams, refresh only
 * the raw input and output streams, leaving the reader and writer fields as they were. reconnect
 * closes everything and then retries the connection a fixed number of times.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.util.Log;

import com.beltelin.panchayatseva.survey.sambala.utils.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class SocketManager {
    private static SocketManager instance;
    private Socket socket;
    private PrintWriter output;
    private BufferedReader input;
    private OutputStream outputStream;
    private InputStream inputStream;

    private SocketManager() {
        // Private constructor to prevent instantiation
    }

    /**
     * Synchronized so that two threads calling it at the same time cannot create two holders.
     */
    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    /**
     * The fields are stored as given, with no check that the streams belong to the socket.
     */
    public void setSocket(Socket socket, PrintWriter output, BufferedReader input, OutputStream outputStream, InputStream inputStream) {
        this.socket = socket;
        this.output = output;
        this.input = input;
        this.outputStream = outputStream;
        this.inputStream = inputStream;
    }

    public Socket getSocket() {
        return socket;
    }

    public PrintWriter getOutput() {
        return output;
    }

    public BufferedReader getInput() {
        return input;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Wrappers are closed before the raw streams. The socket is closed in the finally block even
     * if one of the stream closes throws. The fields keep their closed objects, so
     * getSocket().isClosed() reports true afterwards, which SendDataThread uses to decide whether
     * to reconnect.
     */
    public void closeConnection() throws IOException {
        try {
            if (output != null) output.close();
            if (input != null) input.close();
            if (outputStream != null) outputStream.close();
            if (inputStream != null) inputStream.close();
        } finally {
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        }
    }

    /**
     * On an open socket this only refreshes the raw streams. Otherwise it connects, and
     * createSocketConnection calls back here; the recursion ends because a new Socket is either
     * connected or its constructor throws.
     */
    public void initializeStreams() throws IOException {
        if (socket != null && ! socket.isClosed())
        {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        }else {
            createSocketConnection();
        }
    }

    public void createSocketConnection() throws IOException {
        Log.e("in create connection","in create connection");
        Log.e("ip",PreferenceHelper.getInstance().getString(PreferenceHelper.Key.SERVER_ADDRESS));
        Log.e("port",PreferenceHelper.getInstance().getInt(PreferenceHelper.Key.SERVER_PORT)+"");
         // The Socket constructor blocks until connected, so this must not run on Android's main
         // thread.
         socket = new Socket(PreferenceHelper.getInstance().getString(PreferenceHelper.Key.SERVER_ADDRESS), PreferenceHelper.getInstance().getInt(PreferenceHelper.Key.SERVER_PORT));
        initializeStreams();
    }
    public void createSocketConnection(String serverIp, int port) throws IOException {
        Log.e("SocketManager", "Creating connection to " + serverIp + ":" + port);
        socket = new Socket(serverIp, port);
        initializeStreams();
    }

    /**
     * A failure while closing is rethrown unchecked before any attempt is made. Up to 5 attempts
     * follow, with a 2-second sleep after each failed one, so a full failure blocks the caller for
     * about 10 seconds plus connect time. An interrupt during the sleep is swallowed and the loop
     * continues.
     */
    public void reconnect(String serverIp, int port) {
        try {
            closeConnection();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        int attempts = 0;
        while (attempts < 5) {
            try {
                Log.e("SocketManager", "Attempting to reconnect... Attempt " + (attempts + 1));
                createSocketConnection(serverIp, port);
                if (socket != null && socket.isConnected()) {
                    Log.e("SocketManager", "Reconnection successful");
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            attempts++;
            try {
                Thread.sleep(2000); // Wait for 2 seconds before the next attempt
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (socket == null || !socket.isConnected()) {
            Log.e("SocketManager", "Reconnection failed after 5 attempts");
        }
    }
}
