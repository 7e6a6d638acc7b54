// Stand-in for the bingo mod's game statuses.
package me.jfenn.bingo.api.data;

public enum BingoGameStatus { LOBBY, PLAYING, FINISHED }
