/*
 * Handles /skin for players. With one argument it applies the named skin to the sender, and with
 * two it applies it to another online player, after checking permissions and that the skin name
 * resolves to a UUID. The affected player's exp is saved before SkinChangeAPI.setSkin and written
 * back afterwards, then the inventory is resent. Each outcome is reported with a config message.
 */
package net.dalvodor.commands;

import com.google.common.collect.Maps;

import java.util.Map;

import net.dalvodor.SkinChanger;
import net.dalvodor.utils.SkinChangeAPI;
import net.dalvodor.utils.UUIDFetcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SkinCommand implements CommandExecutor {

    /**
     * Holds a player's exp while the skin is changed, so it can be restored
     * afterwards.
     */
    private static Map<Player, Float> playerExp = Maps.newHashMap();

    /**
     * Returns false only for three or more arguments, so Bukkit sends the command's usage text
     * from plugin.yml for those alone.
     */
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (commandSender instanceof Player) {
            Player player = (Player) commandSender;
            // The permission node itself comes from config through getMessage, so the prefix
            // replacement and colour translation are applied to it too.
            if (player.hasPermission(SkinChanger.getInstance().getMessage("Command.skin.permission"))) {
                // Three or more arguments match no case and get the usage text.
                switch (args.length) {
                    case 0:
                        player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.use"));
                        break;
                    case 1:
                        // For /skin A, A is the account whose skin is taken, and only a non-null
                        // UUID lookup counts as the skin existing.
                        String skinOwner = args[0];
                        if (UUIDFetcher.getUUID(skinOwner) != null) {
                            // Exp is captured before setSkin and restored right after, then the
                            // entry is removed so it does not outlive the change.
                            playerExp.put(player, player.getExp());
                            SkinChangeAPI.setSkin(player, skinOwner);
                            player.setExp(playerExp.get(player));
                            playerExp.remove(player);
                            player.updateInventory();
                            player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.skinChanged"));
                        } else {
                            player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.skinNotFound"));
                        }
                        break;
                    case 2:
                        // Changing another player's skin needs this second permission on top of
                        // the first one.
                        if (player.hasPermission(SkinChanger.getInstance().getMessage("Command.skin.otherChangeSkinPermission"))) {
                            String skinOwner2 = args[0];
                            // For /skin A B, A is the skin owner and B is the player who receives
                            // it.
                            String target = args[1];
                            // Bukkit.getPlayer finds only online players, so an offline B gets the
                            // not-found message with B in place of %PLAYER%.
                            if (Bukkit.getPlayer(target) != null) {
                                Player targetPlayer = Bukkit.getPlayer(target);
                                if (UUIDFetcher.getUUID(skinOwner2) != null) {
                                    playerExp.put(targetPlayer, targetPlayer.getExp());
                                    SkinChangeAPI.setSkin(targetPlayer, skinOwner2);
                                    targetPlayer.setExp(playerExp.get(targetPlayer));
                                    playerExp.remove(targetPlayer);
                                    targetPlayer.updateInventory();
                                    // The report goes to the sender, not the target, with the
                                    // target's name in place of %PLAYER%.
                                    player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.otherPlayerSkinChanged").replaceAll("%PLAYER%", targetPlayer.getName()));
                                } else {
                                    player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.skinNotFound"));
                                }
                            } else {
                                player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.otherPlayerNotFound").replace("%PLAYER%", target));
                            }
                        } else {
                            player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.noPermission"));
                        }
                        break;
                    default:
                        return false;
                }
            } else {
                player.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.noPermission"));
            }
        } else {
            commandSender.sendMessage(SkinChanger.getInstance().getMessage("Command.skin.youAreNotAPlayer"));
        }
        // True for every handled case, including denials, so Bukkit adds no usage text for them.
        return true;
    }

}
