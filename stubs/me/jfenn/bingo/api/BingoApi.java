// Stand-in for the bingo API's holder.
package me.jfenn.bingo.api;

public final class BingoApi {
    private static IBingoApi instance;

    public static IBingoApi getINSTANCE() {
        return instance;
    }

    public static void setINSTANCE(IBingoApi api) {
        instance = api;
    }
}
