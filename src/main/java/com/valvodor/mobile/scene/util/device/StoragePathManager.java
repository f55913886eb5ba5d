/*
 * Resolves where the app stores files. It records the internal and, if present, the external SD
 * card root, picks one from a saved preference, and builds a fixed set of subdirectory paths under
 * that root, creating each folder. The single instance is built when the class loads; the roots
 * are recorded before the layout because every path comes from getRootDir. Changing the preference
 * with setUseExternalStorage leaves the stored paths as they are until initDirectories runs again.
 */
package com.valvodor.mobile.scene.util.device;

import com.valvodor.mobile.scene.prefs.PrefKey;
import com.valvodor.mobile.scene.prefs.SettingsHelper;
import com.valvodor.mobile.scene.util.SdcardUtil;

import java.io.File;

/**
 * 存储路径管理类
 * </p>
 * 保存文件分两种路径：外置SD卡与内置SD卡，由设置决定使用哪一种
 */
public class StoragePathManager {
    
    /**
     * Stays null when no card is mounted, which is how isStorageAvailable reports SDCARD as
     * unavailable.
     */
    private String sdcardPath = null;//内置SD卡路径
    /**
     * Null unless SdcardUtil reports an external card; null means EXTERNAL_SDCARD is unavailable.
     */
    private String externalSdcardPath = null;//外置SD卡路径
    private String musicDir;
    private String logDir;
    private String albumDir;
    private String lyricDir;
    private String avatarDir;
    private String imageDir;
    private String posterDir;
    private String dumpDir;
    private String dumpSongdexDir;
    private String dcimDir;
    private String avatarPath;
    private String adImageDir;
    private String songdexDir;
    
    /**
     * Created eagerly during class initialization, so the storage scan and folder creation happen
     * on first use of the class.
     */
    private static StoragePathManager instance = new StoragePathManager();
    
    public static StoragePathManager getInstance() {
        if (instance == null) {
            instance = new StoragePathManager();
        }
        return instance;
    }
    
    private StoragePathManager() {
        initStorageRoots();
        initDirectories();
    }
    
    /**
     * 确保存在指定文件夹，如果不存在则创建
     * @param sDir 需要创建的文件夹
     */
    private void ensureDirectory(String sDir) {
        // mkdir creates only the last path element, so the parent must already exist; its boolean
        // result is not checked.
        File file = new File(sDir);
        if (!file.exists()) {
            file.mkdir();
        }
    }
    
    /**
     * 更新存储路径
     */
    private void initStorageRoots() {
        if (SdcardUtil.isSdcardMounted()) {
            sdcardPath = SdcardUtil.getSdcardPath();
            // Runs before the external root is read, so this layout is based on the internal card;
            // the constructor's later initDirectories call recomputes every path once both roots
            // are known.
            initDirectories();
        }
        
        if (SdcardUtil.hasExternalSdcard()) {
            externalSdcardPath = SdcardUtil.getExternalSdcardPath();
        }
    }
    
    /**
     * 设置是否使用外置SD卡
     * @param use_external_sdcard
     */
    public void setUseExternalStorage(boolean use_external_sdcard){
        // Only stores the preference; the directory fields keep their values until initDirectories
        // runs.
        SettingsHelper.putValue(PrefKey.IS_USE_EXTERNAL_STORAGE, use_external_sdcard);
    }
    
    /**
     * @param storageType 存储类型
     * @return 指定类型存储是否可用
     */
    public boolean isStorageAvailable(StorageType storageType){
        // Available only means a root path was recorded at construction; free space is not
        // checked.
        if((StorageType.EXTERNAL_SDCARD == storageType && null != externalSdcardPath)
                || (StorageType.SDCARD == storageType && null != sdcardPath)){
            return true;
        }
        return false;
    }
    
    /**
     * @param storageType 存储类型
     * @return 指定类型存储可用空间大小
     */
    public long getStorageAvailableMegabytes(StorageType storageType){
        // An unavailable storage reports 0 megabytes, not an error.
        long result = 0;
        if(StorageType.EXTERNAL_SDCARD == storageType && null != externalSdcardPath){
            result = SdcardUtil.getAvailableMegabytes(externalSdcardPath);
        }
        else if(StorageType.SDCARD == storageType && null != sdcardPath){
            result = SdcardUtil.getAvailableMegabytes(sdcardPath);
        }
        return result;
    }
    
    /**
     * @return 当前是否在使用外置SD卡
     */
    public boolean isUseExternalStorage(){
        // Defaults to false when the preference was never written, so the internal card is used.
        return (Boolean)SettingsHelper.getValue(PrefKey.IS_USE_EXTERNAL_STORAGE, false);
    }
    
    /**
     * @return 当前正在使用的存储类型
     */
    public StorageType getCurrentStorageType(){
        // External storage is chosen only when the preference is on and an external root exists;
        // otherwise SDCARD is returned even if it is not mounted, so callers should check
        // isCurrentStorageAvailable.
        if(isUseExternalStorage() && isStorageAvailable(StorageType.EXTERNAL_SDCARD)){
            return StorageType.EXTERNAL_SDCARD;
        }
        else{
            return StorageType.SDCARD;
        }
    }

    /**
     * @param storageType 存储类型
     * @return 指定类型存储路径
     */
    public String getStorageRoot(StorageType storageType){
        // A type with no recorded root yields an empty string.
        String result = "";
        if(StorageType.EXTERNAL_SDCARD == storageType && null != externalSdcardPath){
            result = externalSdcardPath;
        }
        else if(StorageType.SDCARD == storageType && null != sdcardPath){
            result = sdcardPath;
        }
        return result;
    }

    /**
     * @return 当前存储是否可用
     */
    public boolean isCurrentStorageAvailable(){
        return isStorageAvailable(getCurrentStorageType());
    }
    
    /**
     * @return 当前存储可用容量
     */
    public long getCurrentStorageAvailableMegabytes(){
        return getStorageAvailableMegabytes(getCurrentStorageType());
    }
    
    /**
     * 初始化各目录存储地址
     */
    public void initDirectories() {
        // With an internal root of "/storage/emulated/0" this gives
        // "/storage/emulated/0/sample_app/"; it is created first because each subfolder below is
        // made with a single mkdir.
        String rootPath = getRootDir()
                .concat(File.separator).concat("sample_app").concat(File.separator);
        ensureDirectory(rootPath);
        
        musicDir = rootPath.concat("music").concat(File.separator);
        logDir = rootPath.concat("log").concat(File.separator);
        albumDir = rootPath.concat("album").concat(File.separator);
        lyricDir = rootPath.concat("lyric").concat(File.separator);
        avatarDir = rootPath.concat("avatar").concat(File.separator);
        imageDir = rootPath.concat("image").concat(File.separator);
        dumpDir = rootPath.concat("dump").concat(File.separator);
        dumpSongdexDir = rootPath.concat("dump_songdex").concat(File.separator);
        adImageDir = rootPath.concat("ad_image").concat(File.separator);
        songdexDir = rootPath
                .concat("songdex").concat(File.separator);
        
        //海报图片目录位于程序主路径之外
        posterDir = getRootDir()
                .concat(File.separator).concat("示例歌单海报").concat(File.separator)
                .concat(File.separator);

        // posterDir's parent is the storage root itself rather than rootPath, so its mkdir relies
        // on the card root already existing.
        ensureDirectory(musicDir);
        ensureDirectory(logDir);
        ensureDirectory(albumDir);
        ensureDirectory(lyricDir);
        ensureDirectory(avatarDir);
        ensureDirectory(imageDir);
        ensureDirectory(dumpDir);
        ensureDirectory(dumpSongdexDir);
        ensureDirectory(adImageDir);
        ensureDirectory(songdexDir);
        ensureDirectory(posterDir);
        
        //DCIM目录始终取自内置SD卡
        dcimDir = getStorageRoot(StorageType.SDCARD)
                .concat(File.separator).concat("DCIM")
                .concat(File.separator);
        // Names a file called avatar inside avatarDir, e.g. ".../sample_app/avatar/avatar".
        avatarPath = avatarDir.concat("avatar");
    }

    /**
     * @return 当前使用的存储中的主路径
     */
    public String getRootDir(){
        // Evaluated on every call, so after the preference changes it points at the new root while
        // the cached directory fields still point at the old one.
        return getStorageRoot(getCurrentStorageType());
    }
    
    /**
     * @return 当前使用的存储中的程序主路径
     */
    public String getAppRootDir(){
        return getRootDir()
                .concat(File.separator).concat("sample_app").concat(File.separator);
    }

    /**
     * @return music存储路径
     */
    public String getMusicDir() {
        return musicDir;
    }

    /**
     * @return log存储路径
     */
    public String getLogDir() {
        return logDir;
    }

    /**
     * @return album存储路径
     */
    public String getAlbumDir() {
        return albumDir;
    }

    /**
     * @return lyric存储路径
     */
    public String getLyricDir() {
        return lyricDir;
    }

    /**
     * @return 海报图存储路径
     */
    public String getPosterDir() {
        return posterDir;
    }

    /**
     * @return avatar存储路径
     */
    public String getAvatarDir() {
        return avatarDir;
    }

    /**
     * @return image存储路径
     */
    public String getImageDir() {
        return imageDir;
    }

    /**
     * @return dump存储路径
     */
    public String getDumpDir() {
        return dumpDir;
    }

    /**
     * @return dump_songdex存储路径
     */
    public String getDumpSongdexDir() {
        return dumpSongdexDir;
    }

    /**
     * @return dcim存储路径
     */
    public String getDcimDir() {
        return dcimDir;
    }

    /**
     * @return 用户头像存储路径
     */
    public String getAvatarPath() {
        return avatarPath;
    }
    
    
    /**
     * @return 广告大图片存储路径
     */
    public String getAdImageDir() {
        return adImageDir;
    }
    
    /**
     * @return songdex存储路径
     */
    public String getSongdexDir() {
        return songdexDir;
    }

    public void release() {
    }
}
