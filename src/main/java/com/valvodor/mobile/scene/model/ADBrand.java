/*
 * Plain data holder for a promotion record: public fields carry a description, two image links, a
 * start and end time as strings, per-user and daily display limits, and a scene id.
 */
package com.valvodor.mobile.scene.model;

/**
 * 品牌推广信息
 */
public class ADBrand {
    
    /**
     * id
     */
    public long id;
    
    /**
     * 描述
     */
    public String desc;
    
    /**
     * 4s屏的图片链接
     */
    public String picIphone4;
    
    /**
     * 5屏的图片链接
     */
    public String picIphone5;
    
    public int type;
    
    /**
     * 开始时间
     */
    public String startTime;
    
    /**
     * 结束时间
     */
    public String endTime;
    
    /**
     * 用户每天最多展示次数
     */
    public long userMaxViewCount;
    
    /**
     * sceneID
     */
    public long sceneId;
    
    /**
     * 每天最多共展示次数
     */
    public long dailyMaxViewCount;
    
    public int status;
}
