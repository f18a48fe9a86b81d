// Stand-in for the BungeeCord proxy's side of the "BungeeCord" channel: Connect moves a player to a
// backend, and PlayerCount answers with the number of players it has moved there.
package proxy;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BungeeCord {
    private final Map<String, Integer> counts = new HashMap<>();

    public void receive(Player player, byte[] message) {
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        String server = in.readUTF();
        if (subchannel.equals("Connect") && !server.isEmpty()) {
            Bukkit.getOnlinePlayers().remove(player);
            counts.merge(server, 1, Integer::sum);
            System.out.println("[BungeeCord] " + player.getName() + " -> " + server);
        } else if (subchannel.equals("PlayerCount")) {
            ByteArrayDataOutput out = ByteStreams.newDataOutput();
            out.writeUTF("PlayerCount");
            out.writeUTF(server);
            // A server of ALL only looks up that key here, whereas BungeeCord answers with the
            // player count for the whole network.
            out.writeInt(counts.getOrDefault(server, 0));
            Bukkit.getMessenger().dispatchIncomingMessage(player, "BungeeCord", out.toByteArray());
        }
    }
}
