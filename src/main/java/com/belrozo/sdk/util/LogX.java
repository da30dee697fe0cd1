/*
 * Writes log lines to a dated text file from one background writer thread. setDebugMode(true) must
 * come before init(), which creates the shared queue, opens the file and starts the thread.
 * trace() logs to logcat and queues a line only while the writer is running, and run() takes one
 * entry at a time under the queue's monitor, waiting when the queue is empty. A write failure or
 * onTerminate() stops the loop, closes the file and empties the queue, after which trace() does
 * nothing until init() runs again.
 */
package com.belrozo.sdk.util;

import android.util.Log;

import com.belrozo.sdk.exception.SDNotEnouchSpaceException;
import com.belrozo.sdk.exception.SDUnavailableException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 以独立线程将LOG写入本地文件
 */
public class LogX extends Thread
{
    private static final String TAG = "== LogTrace ==";

    /**
     * Shared between trace() callers and the writer thread, and also the monitor used for
     * wait/notify; stays null until init() builds an instance.
     */
    private static Queue< String > lstStorageTask = null;// 任务列表

    private static RandomAccessFile file = null;

    /**
     * Set only by the constructor; cleared by write errors, interruption and onTerminate(). Both
     * trace() and run() test it.
     */
    private static boolean isRunnig = false;

    private static boolean debugOpen = false;

    private LogX()
    {
        // The queue is assigned before isRunnig turns true, so trace() never synchronizes on a
        // null queue.
        lstStorageTask = new LinkedList< String >();
        isRunnig = true;
        openFile();
    }

    /**
     * LogX.setDebugMode(true)为开启LOG模式, 开启后LogX以独立文件的方式写LOG
     * 
     * @param isOpen
     */
    public static void setDebugMode(boolean isOpen)
    {
    	LogX.debugOpen = isOpen;
    }   

    public static void init()
    {
        if (debugOpen)
        {
            new LogX().start(); // 创建写文件线程

        }
    }

    public static void openFile()
    {
    	// An already open file is reused; the file is only replaced after closeFile() has nulled
    	// it.
    	if( null == file )
    	{
    		try
    		{
    			Log.i( TAG, "initial LogX RandomAccessFile..." );
    			file = new RandomAccessFile( createFile(), "rw" );
    			if (file == null)
    			{
    			    Log.i( TAG, "contruct file error!!!" );
    			}
    		}
    		catch ( IOException ioe )
    		{
    			closeFile();
    			Log.i( TAG, "" + ioe.getMessage() );
    		}
    	}
    }

    /**
     * 创建当天的日志文件
     */
    private static File createFile()
    {
        String fileName = getFileName();

        // A failed createNewFile() is only logged; the "rw" open in openFile() then either creates
        // the file itself or throws, and that is caught there.
        File file = new File( FileConstant.SD_PATH + FileConstant.LOG_PATH + fileName );
        if ( file.exists() == false )
        {
            try
            {
                file.createNewFile();
            }
            catch ( IOException e )
            {
                Log.i( TAG, "" + e.getMessage() );
            }

        }

        return file;
    }

    private static String getFileName()
    {
        // Produces names like log_yyyy_MM_dd.txt. The name is computed only when the file is
        // opened, so a writer running past midnight keeps using the earlier day's file.
        SimpleDateFormat df = new SimpleDateFormat( "yyyy_MM_dd" );
        String temp = df.format( new Date( System.currentTimeMillis() ) );
        return "log_" + temp + ".txt";
    }

    public static void trace( String tag, String msg )
    {
    	if( msg == null )
    	{
    		// A null message is swapped for fixed text, which is both logged and queued in its
    		// place.
    		msg = "java.lang.NullPointerException.";
    	}
        if ( isRunnig && debugOpen )
        {
            synchronized ( lstStorageTask )
            {       
        	    Log.i( tag, msg );
                lstStorageTask.add( tag + " >>>>>>>>> " + msg + "\n" );
                // Wakes the writer if it is blocked in wait() on an empty queue.
                lstStorageTask.notify(); // 添加任务后唤醒等待线程
            }
        }
    }   

    public void run()
    {
        while ( isRunnig )
        {
            try
            {
                if ( null == lstStorageTask )
                {
                    Log.i( TAG, "In storage thread the lstStorageTask is null." );
                    break;
                }
                else
                {
                    String dataBlock = null;
                    synchronized ( lstStorageTask )
                    {
                        if ( lstStorageTask.isEmpty() )
                        {
                            // Also woken by clearLogTaskList(), which leaves the queue empty. The
                            // check below therefore keeps dataBlock null, and the loop then
                            // re-tests isRunnig and exits.
                            lstStorageTask.wait(); // 没有任务则等待
                        }
                        if ( !lstStorageTask.isEmpty() )
                        {
                            dataBlock = lstStorageTask.poll();
                        }
                    }
                    // The write happens outside the lock, so trace() callers are not blocked
                    // during file I/O.
                    try
                    {
                        // A return of -1 from FileHelper.writeFile counts as a failure and stops
                        // all further logging.
                        if( dataBlock != null && FileHelper.writeFile( file, dataBlock.getBytes() ) == -1 )// 写文件错误处理
                        {
                            writeLogError();
                        }
                    }
                    catch ( SDUnavailableException e )// 没有sd卡
                    {
                        writeLogError(); // 清除所有任务
                        Log.i( TAG, "" + e.getMessage() );
                    }
                    catch ( SDNotEnouchSpaceException e )// sd卡空间不够
                    {
                        writeLogError(); // 清除所有任务
                        Log.i( TAG, "" + e.getMessage() );
                    }
                    
                }
            }
            catch ( InterruptedException e )
            {
                // Raised when the thread is interrupted during wait(). Logging stops, but the file
                // is left open.
                Log.i( TAG, "The write file thread is closed." );
                isRunnig = false;
                break;
            }
        }
    }

    private static void writeLogError()
    {
        isRunnig = false;
        closeFile();
        clearLogTaskList(); 
    }

    public static void closeFile()
    {
        try
        {
            if ( file != null )
            {
                file.close();
            }
        }
        catch ( IOException e )
        {
            Log.i( TAG, "file.close() Exception!!!" );
        }
        finally
        {
            // The field is nulled even if close() throws, so a later openFile() opens a fresh
            // handle.
            file = null;
        }
    }

    public static void onTerminate()
    {
        isRunnig = false;
        closeFile();
        clearLogTaskList();
    }

    private static void clearLogTaskList()
    {
        // 未启动写文件线程时任务列表尚未创建
        if ( lstStorageTask == null )
        {
            return;
        }
        synchronized ( lstStorageTask )
        {
            for ( String task : lstStorageTask )
            {
                task = null;
            }
            lstStorageTask.clear();
            // Without this notify, a writer waiting on an empty queue would never see isRunnig
            // turn false.
            lstStorageTask.notify(); // 唤醒等待的写文件线程，使其退出
        }
    }

    public static void deleteFile()
    {
    }
}
