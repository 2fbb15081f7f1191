/*
 * Reports storage paths, mount state, free and total space, and heap and system memory figures for
 * the activity Unity holds, which every method reaches through one field. Space checks go through
 * StatFs and return zero or false on any failure instead of throwing, and get_used_heap packs its
 * figures into a fixed five-slot array.
 */
package com.valroren.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class plugin {
	
	/**
	 * Read once at construction, so a later change to UnityPlayer.currentActivity is not seen by
	 * this object.
	 */
	final Activity _parent = UnityPlayer.currentActivity;
	String galaxy_sd = "";

	public String get_sdcard_path() {
		File dir = _parent.getExternalFilesDir(null);
		// getExternalFilesDir gives null when shared storage is unavailable, so callers get null
		// rather than a path.
		if(dir==null) return null;
		return dir.getAbsolutePath()+"/";
	}
	public String get_mem_path() {
		File dir = _parent.getFileStreamPath("");
		return dir.getAbsolutePath()+"/";
	}
	public boolean sdcard_read_chk() {
		String state = Environment.getExternalStorageState();

		// Read-only media counts as readable here, while sdcard_write_chk accepts only
		// MEDIA_MOUNTED.
		if(Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
			return true;
		return false;
	}
	public boolean sdcard_write_chk() {
		String state = Environment.getExternalStorageState();

		if(Environment.MEDIA_MOUNTED.equals(state))
			return true;
		return false;
	}
	long getAvailableSize(String path){
		try{
		    StatFs stat= new StatFs(path);
		 
		    // The cast makes the product long: 4096-byte blocks times 1,000,000 free blocks is
		    // 4,096,000,000 bytes, past the int range.
		    return (long) stat.getBlockSize() * stat.getAvailableBlocks();
		}catch(Exception e){
		    return 0L;
		}
	}
	long getAllSize(String path){
		try{
		    StatFs stat= new StatFs(path);
		 
		    return (long) stat.getBlockSize() * stat.getBlockCount();
		}catch(Exception e){
		    return 0L;
		}	 
	}
	boolean get_empty_mem_chk(long min,int cardst) {
		boolean chk = false;
		
		try{
			String path;
			
			// min is in bytes; cardst 0 measures the data partition, any other value the external
			// storage root plus galaxy_sd.
			if(cardst==0) path=Environment.getDataDirectory().getAbsolutePath();
			else {
				path = Environment.getExternalStorageDirectory().getAbsolutePath()+galaxy_sd;
				if( !sdcard_read_chk())	return false;
			}
			StatFs stat= new StatFs(path);
		 	long size =
			(long) stat.getBlockSize() * stat.getAvailableBlocks();
		 
		    if(size>=min) chk=true;
		}catch(Exception e){
			chk=false;
		}
	
		return chk;
	}
	public long[] get_used_heap() {
		Runtime	rt = Runtime.getRuntime();
        long	nativemem, usemem;

        nativemem = Debug.getNativeHeapAllocatedSize();
        usemem = rt.totalMemory()-rt.freeMemory();
		ActivityManager am = (ActivityManager)_parent.getApplicationContext().getSystemService(_parent.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryinfo);
        
        // Slots hold native heap allocated, Java heap in use, system available memory, a
        // low-memory flag as 1 or 0, and the low-memory threshold.
        long[] ret = new long[5];
        ret[0]=nativemem;
        ret[1]=usemem;
        ret[2]=memoryinfo.availMem;
        ret[3]=0;
        if(memoryinfo.lowMemory)ret[3]=1; 
        
        ret[4]=memoryinfo.threshold;

        return ret;
	}
	public String get_package_name() {
		return _parent.getApplicationContext().getPackageName();
	}
	}
