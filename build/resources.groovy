// Android build steps Maven lacks: puts each AAR's classes.jar on the class path, runs Debian's aapt v1 over
// the app's and the AARs' resources (R.java and the resource package), writes each AAR's own R class from
// the app's ids, and tells Robolectric where the manifest and resource package are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def base = project.basedir.path, t = project.build.directory, gen = "$t/generated-sources/r"
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def d = new File("$t/aar/${a.groupId}/${a.artifactId}")
    if (!d.exists()) new ZipFile(a.file).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(d, e.name)
            if (e.directory) f.mkdirs() else { f.parentFile.mkdirs(); f.bytes = z.getInputStream(e).bytes }
        }
    }
    a.file = new File(d, 'classes.jar')
    def h = new DefaultArtifactHandler('aar'); h.addedToClasspath = true; a.artifactHandler = h
    libs << d
}
// aapt v1 rejects <id/>, a format on android: attributes and @id/x before @+id/x; mend the unpacked copies.
def ids = new TreeSet()
libs.findAll { new File(it, 'res').exists() }.each { d ->
    new File(d, 'res').eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def s = f.text
        ids.addAll(s.findAll(/@\+id\/(\w+)/) { it[1] })
        def m = s.replaceAll(/<id name=/, '<item type="id" name=').replaceAll(/<attr format="[^"]*" name="android:/, '<attr name="android:')
        if (m != s) f.text = m
    }
}
new File("$t/aapt/res/values").mkdirs()
new File("$t/aapt/res/values/ids.xml").text = '<resources>' + ids.collect { "<item type=\"id\" name=\"$it\"/>" }.join('') + '</resources>'
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', "$base/src/main/AndroidManifest.xml",
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$base/src/main/res", '-S', "$t/aapt/res"]
libs.findAll { new File(it, 'res').exists() }.each { cmd += ['-S', "$it/res"] }
new File(gen).mkdirs()
cmd += ['-A', "$base/src/main/assets", '-J', gen, '--output-text-symbols', "$t/aapt", '-F', "$t/aapt/resources.ap_"]
def p = cmd.execute(); def err = new StringBuffer(); p.consumeProcessErrorStream(err); p.inputStream.text
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")
def sym = [:]
new File("$t/aapt/R.txt").eachLine { l -> def s = l.split(' ', 4); sym[s[1] + ' ' + s[2]] = s }
libs.each { d ->
    def r = new File(d, 'R.txt')
    if (!r.exists() || r.length() == 0) return
    def pkg = (new File(d, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    def types = [:].withDefault { [] }
    r.eachLine { l ->
        def s = l.split(' ', 4), v = sym[s[1] + ' ' + s[2]]
        if (v) types[s[1]] << "public static ${v[0]} ${s[2]} = ${v[0] == 'int[]' ? 'new int[]' : ''}${v[3]};"
    }
    def f = new File("$gen/${pkg.replace('.', '/')}/R.java"); f.parentFile.mkdirs()
    f.text = "package $pkg;\npublic final class R {\n" + types.collect { k, v -> "public static final class $k {\n${v.join('\n')}\n}" }.join('\n') + '\n}\n'
}
project.addCompileSourceRoot(gen)
project.addCompileSourceRoot("$base/stubs/java")
def tc = new File("$t/test-classes/com/android/tools/test_config.properties"); tc.parentFile.mkdirs()
tc.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\nandroid_resource_apk=$t/aapt/resources.ap_\nandroid_custom_package=com.branerix.lvtu\n"
