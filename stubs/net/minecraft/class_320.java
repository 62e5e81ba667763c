// Stand-in for Minecraft's class_320 (Session): the logged-in user's name.
package net.minecraft;

public class class_320 {
    private final String username;

    public class_320(String username) {
        this.username = username;
    }

    // getUsername
    public String method_1676() {
        return username;
    }
}
