// Stand-in for Minecraft's id, "namespace:path".
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    public static Identifier parse(String id) {
        String[] parts = id.split(":", 2);
        // No character check here; Minecraft's parse throws on invalid ids.
        return parts.length == 2 ? new Identifier(parts[0], parts[1]) : new Identifier("minecraft", id);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
