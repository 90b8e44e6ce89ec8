package com.evtenix.ousi.othersdks.jiankong;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the Dahua group tree: a group (text, children) or a channel (channelInfo set).
 */
public class TreeNode {

    private String text;
    private ChannelInfoExt channelInfo;
    private List<TreeNode> children = new ArrayList<TreeNode>();

    public TreeNode(String text, ChannelInfoExt channelInfo) {
        this.text = text;
        this.channelInfo = channelInfo;
    }

    public String getText() {
        return text;
    }

    public ChannelInfoExt getChannelInfo() {
        return channelInfo;
    }

    /**
     * The live list: children are added to it directly.
     */
    public List<TreeNode> getChildren() {
        return children;
    }
}
