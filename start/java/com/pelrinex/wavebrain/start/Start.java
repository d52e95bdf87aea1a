package com.pelrinex.wavebrain.start;

import com.pelrinex.wavebrain.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.headset.Headset;

/**
 * The start: runs the real app from its launcher activity with Robolectric as the host, and acts
 * on its screens through a script of steps, one a line ('#' starts a comment):
 * <pre>
 *   type ID TEXT...   type the text into the view with that id name
 *   click ID          click the view with that id name
 *   row N [ID]        click row N (from 0) of the top-most list, or of the list with that id name
 *   back              press back
 *   wait S            let S seconds pass
 *   picture FILE      save a picture of the screen as PNG
 *   wxpay CODE        WeChat hands a pay result (error code, 0 is paid) for "Recharge" to WXPayEntryActivity
 *   headset FILE      pair the headset stand-in, streaming the samples of that file
 * </pre>
 * After each step it prints the current activity and the texts each window shows.
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("wavebrain.script", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs each step of the script on the runner, printing the screen after it. */
    public static void run(Runner runner, List<String> steps) throws Exception {
        System.out.println(runner.launch().describe());
        for (String line : steps) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "type":
                    runner.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "click":
                    runner.click(words[1]);
                    break;
                case "row":
                    runner.row(Integer.parseInt(words[1]), words.length > 2 ? words[2] : null);
                    break;
                case "back":
                    runner.back();
                    break;
                case "wait":
                    runner.waitSeconds(Double.parseDouble(words[1]));
                    break;
                case "picture":
                    runner.picture(words[1]);
                    break;
                case "wxpay":
                    PayResp pay = new PayResp();
                    pay.errCode = Integer.parseInt(words[1]);
                    pay.extData = "Recharge";
                    runner.fromWeChat(WXPayEntryActivity.class, pay);
                    break;
                case "headset":
                    Headset.pair(words[1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println(runner.describe());
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Host {
        @Test
        public void run() throws Exception {
            String script = System.getProperty("wavebrain.script");
            List<String> steps = script.isEmpty() ? java.util.Collections.<String>emptyList()
                    : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
            Start.run(new Runner(), steps);
        }
    }
}
