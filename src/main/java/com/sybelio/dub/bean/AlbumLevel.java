package com.sybelio.dub.bean;

/**
 * A level as the album list answer names it; being a LevelData, it is what a level's fragment gets.
 */
public class AlbumLevel extends LevelData {
}
